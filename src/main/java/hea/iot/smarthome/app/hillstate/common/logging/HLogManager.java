package hea.iot.smarthome.app.hillstate.common.logging;

import android.util.Log;

/**
 * 앱 로그
 * <p>
 * Every log call goes through the Logger set here. Until setLogger is called (Utils.setTDebug),
 * and whenever Loggers.empty() is set, nothing is written. d and i also need verbose logging on;
 * e is written by any non-empty logger.
 */
public final class HLogManager {

    /** Writes one log line; priority is an android.util.Log level. */
    public interface Logger {
        void log(int priority, String tag, String message, Throwable throwable);
    }

    private static volatile Logger logger = Loggers.empty();
    private static volatile boolean verboseLoggingEnabled = false;

    private HLogManager() {}

    public static void setLogger(Logger newLogger) {
        logger = newLogger == null ? Loggers.empty() : newLogger;
    }

    public static void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }

    public static void d(String tag, String message) {
        d(tag, message, null);
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (verboseLoggingEnabled) logger.log(Log.DEBUG, tag, message, throwable);
    }

    public static void i(String tag, String message) {
        i(tag, message, null);
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (verboseLoggingEnabled) logger.log(Log.INFO, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        logger.log(Log.ERROR, tag, message, throwable);
    }
}
