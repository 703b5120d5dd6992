/*
 * Hosts the terms-agreement flow: onCreate reads the terms type and company code from the
 * launching intent and places a TermsFragment built from them in the shared base layout. Results
 * from two external verification screens (request codes 501 and 502) come back through
 * onActivityResult, which passes the returned VerifyIdentityDTO to the TermsFragment still on
 * screen, or shows an error dialog. Back handling depends on which fragment is current: some
 * screens close at once, some ask for confirmation first, and one only shows a notice.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

/**
 * <PRE>
 * 시스템명     : TermsActivity
 * 서브 시스템명: HILLSTATE
 * 프로그램ID   : TermsActivity
 * 프로그램명   : 약관동의
 * 프로그램설명 : 약관동의
 * </PRE>
 **/

public class TermsActivity extends BaseActivity {

    /**
     * Set once in onCreate from the launch intent and read again in onBackPressed to pick the
     * dialog text on the user info screen.
     */
    private int termsType = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HLogManager.d(logTag, "[onActivityResult]");
        // Results for any request code other than 501 or 502 fall through to default and are
        // ignored.
        switch (requestCode) {
            case 501: // identity verification result
                // A non-OK result, such as a cancel, does nothing, so the user stays on the terms
                // screen without any dialog.
                if (resultCode == RESULT_OK) {
                    HLogManager.d(logTag, "[WEB_VIEW_AUTH_REQUEST_CODE]");
                    // The data is applied only when the TermsFragment is still current and an
                    // intent came back; otherwise the error dialog is shown.
                    if (getCurrentFragment() instanceof TermsFragment && data != null) {
                        // The cast of the serializable extra throws if it holds another type; the
                        // catch logs the message and shows the same error dialog as the
                        // missing-data case.
                        try {
                            ((TermsFragment) getCurrentFragment()).setVerifyIdentityData((VerifyIdentityDTO) data.getSerializableExtra("web_view_auth_data"));
                        } catch (Exception e) {
                            HLogManager.d("cor.park", e.getMessage());
                            DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.UNKNOWN_CODE_65), "", null);
                        }
                    } else {
                        DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.UNKNOWN_CODE_65), "", null);
                    }
                }
                break;
            case 502: // legal representative verification result
                if (resultCode == RESULT_OK) {
                    HLogManager.d(logTag, "[WEB_VIEW_LR_REQUEST_CODE]");
                    // Same flow as request code 501, but the DTO is passed to
                    // setLegalRepresentativeInfo.
                    if (getCurrentFragment() instanceof TermsFragment && data != null) {
                        try {
                            ((TermsFragment) getCurrentFragment()).setLegalRepresentativeInfo((VerifyIdentityDTO) data.getSerializableExtra("web_view_auth_data"));
                        } catch (Exception e) {
                            HLogManager.d("cor.park", e.getMessage());
                            DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.UNKNOWN_CODE_65), "", null);
                        }
                    } else {
                        DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.UNKNOWN_CODE_65), "", null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The completion screen closes directly, without the exit animation used by the confirm
        // dialogs below.
        if (getCurrentFragment() instanceof SignUpCompleteFragment) {
            finish();
        } else if (getCurrentFragment() instanceof TermsFragment) {
            // The fragment's own getType(), not this activity's termsType, decides here: type 0
            // shows a confirm dialog whose success callback closes with the animation, while
            // cancel and failure leave the screen as it is.
            if(((TermsFragment) getCurrentFragment()).getType() == 0){
                DialogHelper.showNormalOneButtonDialog(this, 2, getString(R.string.HD_0405_01), getString(R.string.HD_0405_02), "" , new OnDialogResultListener() {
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
            }else{
                // Any other type only shows a notice with no listener, so back never leaves the
                // terms screen in that case.
                DialogHelper.showNormalOneButtonDialog(this, 1, "", getString(R.string.re_terms_popup_title), null);
            }
        } else if(getCurrentFragment() instanceof UserInfoFragment){
            String title = "";
            String message = "";
            // termsType 0 and any other value choose different title and message resources;
            // confirming the dialog finishes with the animation.
            if(termsType == 0){
                title = getString(R.string.HD_0407_01);
                message = getString(R.string.HD_0407_02);
            }else{
                title = getString(R.string.HD_7103_01);
                message = getString(R.string.HD_7103_02);
            }
            DialogHelper.showNormalOneButtonDialog(this, 2, title, message, new OnDialogResultListener() {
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
            // Fragments not matched above get the default back handling from the base class.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Intent intent = getIntent();
        termsType = getIntentInt(intent, "terms_type");
        String companyCode = getIntentExtra("company_code");
        // The same termsType stored above is handed to the fragment, so the fragment's getType()
        // and the field normally start from one value.
        setReplaceFragment(TermsFragment.newInstance(termsType, companyCode));
    }
}
