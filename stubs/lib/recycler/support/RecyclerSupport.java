// Stand-in for a recycler-view support library: the base of its load callbacks, with no member the app calls.
package lib.recycler.support;

public class RecyclerSupport {
    public static class Callback {
    }
}
