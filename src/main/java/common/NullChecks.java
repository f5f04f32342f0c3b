package common;

import java.util.Objects;

/** Null checks of the ad views. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T ensureNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
