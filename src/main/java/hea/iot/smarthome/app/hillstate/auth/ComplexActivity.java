/*
 * Hosts the complex registration flow, starting with ComplexFragment. Pressing back on that
 * fragment shows a confirmation dialog and closes the activity only if the user confirms; on any
 * other fragment back works as usual.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;

/** 단지등록 Activity
 */

public class ComplexActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // The dialog is used only while ComplexFragment is current; cancel and failure do nothing,
        // so the user stays on the screen.
        if(getCurrentFragment() instanceof ComplexFragment) {
            DialogHelper.showNormalOneButtonDialog(this,
                    2,
                    getString(R.string.HD_0407_01),
                    getString(R.string.HD_0407_02),
                    "", new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String s) {
                            finishAndSubActivityAnimation();
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String s) {
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        // ComplexFragment's cancel button calls onBackPressed, so it also passes through the
        // confirmation dialog.
        setReplaceFragment(ComplexFragment.newInstance());
    }
}
