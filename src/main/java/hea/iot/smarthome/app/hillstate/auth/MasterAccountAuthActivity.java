/*
 * Shows MasterAccountAuthFragment and passes it the two strings read from the launch intent under
 * "key_node_cd" and "key_partner_account_cd".
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/** Master 계정 연동 인증번호 입력 화면
 */

public class MasterAccountAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        setReplaceFragment(MasterAccountAuthFragment.newInstance(getIntentString(getIntent(), "key_node_cd"),
                getIntentString(getIntent(), "key_partner_account_cd")));
    }
}
