package shell;

import android.content.Context;

import java.util.function.Function;

/**
 * Loads the ad SDK ("shell") at run time and passes commands to it. Every command is an
 * Object[]{code, args}; the SDK answers through the Functions passed in args.
 */
public final class ShellLoader implements Function<Object, Object> {
    /** Command: init, args {Context, appKey, init listener}; the listener gets Object[]{Boolean}. */
    public static final int INIT = -1617354480;
    /** Class name of the SDK's entry point. */
    public static final String ENTRY = "shellsdk.ShellSdk";

    public final Function<Object, Object> entry;

    public ShellLoader(Function<Object, Object> entry) {
        this.entry = entry;
    }

    /**
     * Loads the SDK's entry class with the app's class loader; null when the SDK is not there.
     */
    @SuppressWarnings("unchecked")
    public static ShellLoader load(Context context) {
        try {
            Class<?> cls = Class.forName(ENTRY, true, context.getClassLoader());
            Object sdk = cls.getConstructor(Context.class).newInstance(context.getApplicationContext());
            return new ShellLoader((Function<Object, Object>) sdk);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    @Override
    public Object apply(Object command) {
        return entry.apply(command);
    }
}
