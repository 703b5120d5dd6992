/*
 * Checks under Robolectric that UtilActivity starts with a LinearLayout as its content root. It
 * also checks that PackageState tells installed packages from absent ones, and uses the
 * FLAG_SYSTEM bit to tell downloaded packages from preinstalled ones.
 */
package kr.co.dratelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilActivityTest {
    /**
     * Builds the smallest PackageInfo the shadow package manager accepts; the flags go on
     * applicationInfo, where FLAG_SYSTEM marks an app as preinstalled and 0 as downloaded.
     */
    private static PackageInfo app(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void opensOnLayoutMain() {
        UtilActivity activity = Robolectric.buildActivity(UtilActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the root view the activity set as its content.
        assertEquals(LinearLayout.class, content.getChildAt(0).getClass());
    }

    /** The pay bridges ask for PAYPIN (any app) and ISP (downloaded apps only). */
    @Test
    public void packageStateTellsInstalledFromMissingAndDownloadedFromPreinstalled() {
        UtilActivity activity = Robolectric.buildActivity(UtilActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(app("com.skp.android.paypin", 0));
        shadowOf(activity.getPackageManager()).installPackage(app("kvp.jjy.MispAndroid", ApplicationInfo.FLAG_SYSTEM));

        PackageState state = new PackageState(activity);

        assertTrue(state.getPackageAllInstallState("com.skp.android.paypin"));
        assertFalse(state.getPackageAllInstallState("com.example.missing"));
        // The ISP package is installed but carries FLAG_SYSTEM, so it counts as preinstalled:
        // false for the downloaded check, true for the freeload one.
        assertFalse(state.getPackageDownloadInstallState("kvp.jjy.MispAndroid"));
        assertTrue(state.getPackageFreeloadInstallState("kvp.jjy.MispAndroid"));
    }
}
