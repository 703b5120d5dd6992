/*
 * Hosts the emergency bell screen. onCreate sets the shared base layout and installs an
 * EmergencyBellFragment. onActivityResult passes the return from the app settings screen to that
 * fragment so it can rebuild its error banner; request code 210 is the one the fragment uses when
 * it opens settings.
 */
package hea.iot.smarthome.app.hillstate.bell;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

public class EmergencyBellActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HLogManager.d(logTag, "[onActivityResult]" + requestCode);

        // 210: returning from the application settings screen
        if (requestCode == 210 && getCurrentFragment() instanceof EmergencyBellFragment) {
            ((EmergencyBellFragment) getCurrentFragment()).checkErrorMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        setReplaceFragment(EmergencyBellFragment.newInstance());
    }
}
