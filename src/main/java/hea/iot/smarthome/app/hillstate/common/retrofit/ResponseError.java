/*
 * Turns a server error DTO into a UI reaction on the given activity. The login-required code ends
 * the session, three other auth codes show a dialog that leads to sign-in, one platform code opens
 * the side-platform dialog, and any other code shows the server's message in a one-button dialog.
 * A null DTO, or an exception thrown while reacting, shows the generic error message with the
 * caller's listener.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;

public class ResponseError {

    public static final String TAG = "ResponseError";

    public static void checkError(BaseActivity activity, BaseResponseDTO dto, OnDialogResultListener listener){
        // With a null activity no branch shows anything, and the caller's listener is never
        // called.
        if(dto == null && activity != null) {
            DialogHelper.showNormalOneButtonDialog(activity, 1, activity.getString(R.string.common_error_msg), "", listener);
            return;
        }

        try {

            if (dto != null && activity != null) {
                int error = -1;
                // Switching on a null String throws a NullPointerException, hence the nullCheck
                // wrapper. Codes here match exactly and case-sensitively.
                switch (Utils.nullCheck(dto.getErrorcode())) {
                    // 로그인이 필요
                    case "smarthome.error.auth.00001":
                        error = 0;
                        break;
                    case "smarthome.error.auth.00023":
                        error = 1;
                        break;
                    case "smarthome.error.auth.00022":
                        error = 2;
                        break;
                    case "smarthome.error.auth.00009":
                        error = 3;
                        break;
                    // sidePlatform
                    case "platform.error.interface.00006":
                        error = 4;
                        break;

                    default:
                        break;
                }
                // The mapping has two stages so that codes 1 to 3 can share one branch. An unknown
                // or missing code stays -1 and falls to the default branch.
                switch (error) {
                    case 0:
                        activity.sessionOut(false, Utils.nullCheck(dto.getErrormessage()));
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // The caller's listener is not used here. Confirming sends the user to
                        // sign-in with the DTO, and cancel or failure does nothing.
                        DialogHelper.showNormalOneButtonDialog(activity, 1, Utils.nullCheck(dto.getErrormessage()), "", new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String text) {
                                activity.goToSignInActivity(dto);
                            }

                            @Override
                            public void resultCancel() {
                            }

                            @Override
                            public void resultFailure(String message) {
                            }
                        });
                        break;

                    case 4:
                        activity.showSidePlatformDialog(dto);
                        break;

                    default:
                        DialogHelper.showNormalOneButtonDialog(activity, 1, Utils.nullCheck(dto.getErrormessage()), "", listener);
                }

            }else{
                if(activity != null) DialogHelper.showNormalOneButtonDialog(activity, 1, activity.getString(R.string.common_error_msg), "", listener);
            }
        }catch (Exception e){
            // This fallback catches exceptions thrown by the reactions above, such as sessionOut
            // or a dialog call, and shows the generic message instead of the server's.
            DialogHelper.showNormalOneButtonDialog(activity, 1, activity.getString(R.string.common_error_msg), "", listener);
        }
    }
}
