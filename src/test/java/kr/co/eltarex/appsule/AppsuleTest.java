package kr.co.eltarex.appsule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-protection check: without its native library (it can't be had) nothing is verified, so it refuses. */
@RunWith(RobolectricTestRunner.class)
public class AppsuleTest {
    @Test
    public void withoutTheNativeLibraryTheKeyIsNotApprovedAndTheDeviceCountsAsRooted() {
        Appsule appsule = new Appsule(RuntimeEnvironment.getApplication());

        assertFalse(appsule.isApprovedSignedKey());
        assertTrue(appsule.isRooted());
    }
}
