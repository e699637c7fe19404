package game.reward;

/** Takes the result of an interstitial shown before a reward. */
public interface RetryQueue {
    void enqueue(Object result);
}
