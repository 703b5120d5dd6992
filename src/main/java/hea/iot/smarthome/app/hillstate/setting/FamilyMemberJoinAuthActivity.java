package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * Places FamilyMemberJoinAuthFragment for the member id in the intent, with the auth type code
 * when the intent carries one.
 */
public class FamilyMemberJoinAuthActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        String userId = getIntent().getStringExtra("family_member_join_auth_user_id");
        String authTypeCode = getIntent().getStringExtra("family_member_join_auth_auth_type_code");
        setReplaceFragment(authTypeCode == null ? FamilyMemberJoinAuthFragment.newInstance(userId)
                : FamilyMemberJoinAuthFragment.newInstance(userId, authTypeCode));
    }
}
