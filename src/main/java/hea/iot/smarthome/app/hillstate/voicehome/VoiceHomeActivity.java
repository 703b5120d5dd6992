/*
 * Hosts VoiceHomeFragment in the base activity layout and, when certain activity results come
 * back, asks that fragment to check permissions again.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

public class VoiceHomeActivity extends BaseActivity
{
    public VoiceHomeFragment getVoiceHomeFragment() {
        return (VoiceHomeFragment)getCurrentFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HLogManager.d(logTag, "[onActivityResult]: " + requestCode);
        // Only results for request codes 11 and 222 re-run the permission check, and the
        // instanceof test stops the cast in getVoiceHomeFragment from failing when another
        // fragment is current.
        if ((requestCode == 11 || requestCode == 222)
                && getCurrentFragment() instanceof VoiceHomeFragment) {
            getVoiceHomeFragment().checkPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        setReplaceFragment(VoiceHomeFragment.newInstance());
    }
}
