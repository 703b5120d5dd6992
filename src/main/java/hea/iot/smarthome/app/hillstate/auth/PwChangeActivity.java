/*
 * Hosts the password change flow: it builds a change request holding the stored user id and shows
 * a PasswordChangeFragment in change mode, passing along the temp_pw intent extra. Back presses
 * show a confirmation dialog only when the current fragment is a UserInfoFragment; otherwise the
 * default back handling applies.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.ChangePwRequestDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;

public class PwChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        ChangePwRequestDTO request = new ChangePwRequestDTO();
        request.setCondition(new ChangePwRequestDTO.Condition());
        request.getCondition().setUserid(HPreference.getIdStorage(this));

        // Passing true sets the fragment's static isCheckChange, so its cancel button sends passyn
        // Y; "temp_pw" is the same key as PasswordChangeFragment.TEMP_PW.
        setReplaceFragment(PasswordChangeFragment.newInstance(request, true, getIntentExtra("temp_pw")));
    }

    @Override
    public void onBackPressed() {
        if (getCurrentFragment() instanceof UserInfoFragment) {
            // Accepting the dialog finishes with the sub-activity animation; cancelling it keeps
            // the current screen.
            DialogHelper.showNormalOneButtonDialog(this,
                    2,
                    getString(R.string.HD_7103_01),
                    getString(R.string.HD_7103_02),
                    new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String string) {
                            finishAndSubActivityAnimation();
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String errorMsg) {

                        }
                    });
        } else {
            super.onBackPressed();
        }
    }
}
