/*
 * Tries to load the "appsule" native library once, when the class initializes, and declares JNI
 * methods backed by it. These methods return path and package lists, check paths, check installed
 * packages, and check the app's package name and signing key. If the load fails, the native
 * methods stay unlinked and calling them throws UnsatisfiedLinkError, so wasNativeLibraryLoaded
 * should be checked first.
 */
package kr.co.eltarex.appsule;

import android.content.Context;

import kr.co.eltarex.appsule.util.ELog;

/**
 * Native hooks to allow for calling of the appsule (JNI) library.
 *
 */
public class AppsuleNative {

    //load the library here
    private static boolean libraryLoaded = false;

    static {
        // The load error is caught and logged, so class initialization still succeeds when the
        // library is absent.
        try {
            System.loadLibrary("appsule");
            libraryLoaded = true;
        }
        catch (UnsatisfiedLinkError ex) {
            ELog.e(ex);
            libraryLoaded = false;
        }
    }

    /**
     * Reports the static flag, so every instance gives the same answer.
     */
    public boolean wasNativeLibraryLoaded() {
        return libraryLoaded;
    }

    public native String getBinaryBUSYBOX();

    public native String getBinarySU();

    public native String[] getKnownDangerousAppsPackages();

    public native String[] getKnownRootAppsPackages();

    public native String[] getKnownRootCloakingPackages();

    public native String[] getPathsThatShouldNotBeWritable();

    public native String[] getRootedPaths();

    public native String[] getSuPaths();
    
    public native int checkForRoot(Object[] pathArray);

    public native boolean isAnyPackageFromListInstalled(Context context, Object[] packages);

    public native boolean isApprovedPackagename(Context context);

    public native boolean isApprovedSignedKey(Context context);

    public native void setLogDebugMessages(boolean logDebugMessages);


    public native String getSignedKey(Context context);

}
