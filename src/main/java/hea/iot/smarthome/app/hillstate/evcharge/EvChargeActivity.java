/*
 * Hosts the EV charging screen by inflating the shared base layout and handing its content area to
 * a new EvChargeFragment through setReplaceFragment.
 */
package hea.iot.smarthome.app.hillstate.evcharge;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

public class EvChargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        setReplaceFragment(EvChargeFragment.newInstance());
    }
}
