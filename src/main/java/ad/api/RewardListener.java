/*
 * Callback with one method taking a completion flag and a string.
 */
package ad.api;

public interface RewardListener {
    void onReward(boolean complete, String aString);
}
