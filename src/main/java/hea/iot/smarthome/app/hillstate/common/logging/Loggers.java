package hea.iot.smarthome.app.hillstate.common.logging;

import android.util.Log;

/**
 * The loggers HLogManager can use.
 */
public final class Loggers {

    private static final HLogManager.Logger EMPTY = new HLogManager.Logger() {
        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {
        }
    };

    private static final HLogManager.Logger VERBOSE = new HLogManager.Logger() {
        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {
            // Log.println refuses a null tag or message, and callers often pass e.getMessage().
            String text = String.valueOf(message);
            if (throwable != null) {
                text += "\n" + Log.getStackTraceString(throwable);
            }
            Log.println(priority, tag == null ? "HLog" : tag, text);
        }
    };

    private Loggers() {}

    /** Writes everything to logcat. */
    public static HLogManager.Logger verboseLogger() {
        return VERBOSE;
    }

    /** Writes nothing. */
    public static HLogManager.Logger empty() {
        return EMPTY;
    }
}
