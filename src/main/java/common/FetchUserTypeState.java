package common;

/**
 * Counts the reward videos watched in this process; DispatchTask kind 1 logs the count as
 * "v_Video_n" after each one.
 */
public final class FetchUserTypeState {
    private static int videoCount;

    private FetchUserTypeState() {
    }

    public static synchronized int getVideoCount() {
        return ++videoCount;
    }
}
