package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * Sets only the shared base layout; no fragment is placed here.
 */
public class FamilyMemberJoinAuthActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
    }
}
