// Stand-in for the game server's result interface: the listener through which the cash-out wallet answers.
package com.result;

public class ResultApi {
    public interface Listener {
        void onEvent(int num, String token, String msg);
    }
}
