package kr.co.eltarex.appsule.util;

import android.util.Log;

/**
 * Error log of the appsule library.
 */
public class ELog {

    private static final String TAG = "Appsule";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
