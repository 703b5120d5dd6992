/*
 * Hosts the find-id and find-password screen and picks its mode from an int extra in the launch
 * intent. When the identity check screen returns under request code 501 with RESULT_OK, the
 * VerifyIdentityDTO it sends back is passed to the current FindIdAndPasswordFragment.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

/** 아이디, 비밀번호 찾기 Activity
 */

public class FindIdAndPasswordActivity extends BaseActivity {

    /**
     * Intent extra key for the mode; onCreate adds a fragment only when this key is present,
     * otherwise the layout stays empty.
     */
    public static final String FIND_VIEW_TYPE = "find_view_type";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HLogManager.d(logTag, "[onActivityResult]");

        // Only request code 501 with RESULT_OK is handled; any other code, or a cancelled result,
        // is ignored after logging.
        if (requestCode == 501) {
            if (resultCode == RESULT_OK) {
                HLogManager.d(logTag, "[WEB_VIEW_AUTH_REQUEST_CODE]");
                if(getCurrentFragment() instanceof FindIdAndPasswordFragment) {

                    if(data != null) {
                        // If the "web_view_auth_data" extra is not a VerifyIdentityDTO, the cast
                        // throws, and the user sees an error dialog instead of a crash.
                        try {
                            ((FindIdAndPasswordFragment)getCurrentFragment()).setVerifyIdentityData((VerifyIdentityDTO)data.getSerializableExtra("web_view_auth_data"));
                        } catch (Exception e) {
                            HLogManager.d("dev.log", e.getMessage());
                            DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.UNKNOWN_CODE_65), "", null);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        if(getIntent() != null && getIntent().hasExtra(FIND_VIEW_TYPE)) {
            // The default 0 is used only if the extra exists but does not hold an int, since
            // hasExtra has already been checked.
            setReplaceFragment(FindIdAndPasswordFragment.newInstance(getIntent().getIntExtra(FIND_VIEW_TYPE, 0)));
        }
    }
}
