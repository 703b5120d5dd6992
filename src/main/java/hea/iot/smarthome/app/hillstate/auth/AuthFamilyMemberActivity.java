/*
 * Opens the family member simple-use request screen by setting the shared base_activity layout,
 * then handing the screen's content to AuthFamilyMemberFragment.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/** 세대원 간편사용 요청 화면
 */

public class AuthFamilyMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        setReplaceFragment(AuthFamilyMemberFragment.newInstance());
    }
}
