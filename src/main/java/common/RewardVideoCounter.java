package common;

/**
 * Counts the reward videos watched in this process; DispatchTask kind 1 logs the count as
 * "v_Video_n" after each one.
 */
public final class RewardVideoCounter {
    private static int videoCount;

    private RewardVideoCounter() {
    }

    public static synchronized int incrementAndGet() {
        return ++videoCount;
    }
}
