package kr.co.eltarex.appsule;

import android.content.Context;

/**
 * App-protection checks (signing key, root) done by the native appsule library through
 * AppsuleNative. When that library is not loaded nothing can be verified, so the checks refuse:
 * the signing key is not approved and the device counts as rooted.
 */
public class Appsule {

    private final Context context;
    private final AppsuleNative appsuleNative;

    public Appsule(Context context) {
        this.context = context;
        this.appsuleNative = new AppsuleNative();
    }

    public boolean isApprovedSignedKey() {
        if (!appsuleNative.wasNativeLibraryLoaded()) {
            return false;
        }
        return appsuleNative.isApprovedSignedKey(context);
    }

    public boolean isRooted() {
        if (!appsuleNative.wasNativeLibraryLoaded()) {
            return true;
        }
        return appsuleNative.checkForRoot(appsuleNative.getSuPaths()) > 0
                || appsuleNative.checkForRoot(appsuleNative.getRootedPaths()) > 0
                || appsuleNative.isAnyPackageFromListInstalled(context, appsuleNative.getKnownRootAppsPackages())
                || appsuleNative.isAnyPackageFromListInstalled(context, appsuleNative.getKnownRootCloakingPackages());
    }
}
