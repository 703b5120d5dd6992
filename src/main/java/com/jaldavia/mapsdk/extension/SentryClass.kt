/*
 * Wraps Sentry error reporting for the SDK behind a one-time initialization flag held in the
 * companion object. initialize must run first, because logError and performOperation throw
 * IllegalStateException while the flag is false. initialize also installs a process-wide uncaught
 * exception handler. That handler reports crashes whose top stack frames come from SDK or Mapbox
 * packages and then ends the process, and it hands every other crash to the handler that was
 * installed before.
 */
package com.jaldavia.mapsdk.extension

import io.sentry.Sentry
import io.sentry.SentryLevel

class SentryClass {

    companion object {
        private var isInitialized = false

        fun initialize(SENTRY_DSN: String?) {
            if (!isInitialized) {
                Sentry.init { options ->
                    options.dsn = SENTRY_DSN
                    // Set trace sample rate for performance monitoring
                    options.tracesSampleRate = 1.0
                }

                isInitialized = true

                // Saved before it is replaced, so that crashes outside the SDK still reach
                // whatever handler was installed earlier.
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

                // Set up global exception handler
                Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                    // Check if the exception is related to our SDK
                    if (isSdkException(throwable)) {
                        Sentry.captureException(throwable)

                        // The exit runs on a new thread that waits two seconds first, giving
                        // Sentry time to send the captured event before System.exit(2) ends the
                        // process with status 2.
                        Thread {
                            try {
                                Thread.sleep(2000)

                            } catch (ignored: InterruptedException) {
                            }
                            System.exit(2)
                        }.start()
                    } else {
                        // For non-SDK exceptions, pass to the default handler
                        defaultHandler?.uncaughtException(thread, throwable)
                    }
                }
            }
        }

        fun logError(error: String?) {
            if (!isInitialized) {
                throw IllegalStateException("JaldaviaSDK is not initialized. Call JaldaviaSDK.initialize() first.")
            }
            Sentry.captureMessage(error!!, SentryLevel.ERROR)
        }

        fun performOperation() {
            try {
                // Create a test exception
                throw RuntimeException("Test exception for Sentry")
            } catch (e: Exception) {
                if (!isInitialized) {
                    throw IllegalStateException("JaldaviaSDK is not initialized. Call JaldaviaSDK.initialize() first.")
                }
                // Capture the exception and send to Sentry
                Sentry.captureException(e)
            }
        }

        private fun isSdkException(throwable: Throwable): Boolean {
            val stackTrace = throwable.stackTrace
            // Only the first ten frames are checked, or fewer when the trace is shorter; an empty
            // stack trace returns false.
            for (i in 0 until 10.coerceAtMost(stackTrace.size)) {
                val element = stackTrace[i]
                if (element.className.startsWith("com.jaldavia.mapsdk.")) {
                    return true
                }
                if (element.className.startsWith("com.mapbox.")) {
                    return true
                }
            }
            return false
        }
    }

}
