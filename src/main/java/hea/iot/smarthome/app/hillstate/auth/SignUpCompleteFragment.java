/*
 * Shows a completion screen in one of three forms, chosen by an int passed through newInstance:
 * sign-up done, family-member authorization done, or authorization requested. onCreate reads the
 * arguments, onCreateView caches the three views, and onActivityCreated picks the texts and the
 * action button's behavior. In the request form, the button asks the server for the current
 * authorization state and shows a dialog matching the returned flag.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckMemberAgreeResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;

public class SignUpCompleteFragment extends BaseFragment {

    /**
     * Values for the completion type; any other value leaves the layout's default texts and an
     * unbound button.
     */
    public static final int SIGN_UP_COMPLETE = 0;
    public static final int FAMILY_MEMBER_AUTH_COMPLETE = 1;
    public static final int FAMILY_MEMBER_AUTH_REQUEST = 2;
    private static final String TYPE_COMPLETION = "type_completion";
    private static final String SIGN_UP_USER_NAME = "sign_up_user_name";

    /**
     * Compared against the upper-cased authorizationyn of the first authorization entry.
     */
    public static final String AUTH_OK = "Y";
    public static final String AUTH_NO = "R";
    public static final String AUTH_WAIT = "A";

    private Button actionButton;                    // 시작하기 버튼 / 인증 요청확인 버튼
    private TextView bigText;                       // 회원가입 또는 인증요청 완료
    private TextView detailText;                    // 가족 설정을 위해 회원권한 인증 요청을 했습니다. / 인증 처리 할 회원에게 연락해주세요.
    /**
     * Stays 0, which is SIGN_UP_COMPLETE, when no type argument was given.
     */
    private int completionType;
    /**
     * Remains null when the one-argument factory was used.
     */
    private String userName;

    /**
     * Passes no name, so it does not suit SIGN_UP_COMPLETE: showSignUpComplete calls
     * userName.length().
     */
    public static SignUpCompleteFragment newInstance(int completionType) {
        SignUpCompleteFragment fragment = new SignUpCompleteFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_COMPLETION, completionType);
        fragment.setArguments(args);
        return fragment;
    }

    public static SignUpCompleteFragment newInstance(int completionType, String name) {
        SignUpCompleteFragment fragment = new SignUpCompleteFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_COMPLETION, completionType);
        args.putString(SIGN_UP_USER_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_sign_up_complete, container, false);
        bigText = contentView.findViewById(R.id.sign_up_complete_big_text);
        detailText = contentView.findViewById(R.id.sign_up_complete_detail_text);
        actionButton = contentView.findViewById(R.id.sign_up_complete_start_service_btn);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupByCompletionType();
    }

    /**
     * onCreate runs before onCreateView and onActivityCreated, so both fields are set before
     * setupByCompletionType reads them; a missing key keeps the field's default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            if(getArguments().containsKey(TYPE_COMPLETION)) {
                completionType = getArguments().getInt(TYPE_COMPLETION);
            }
            if(getArguments().containsKey(SIGN_UP_USER_NAME)) {
                userName = getArguments().getString(SIGN_UP_USER_NAME);
            }
        }
    }

    /**
     * Unknown types fall to default and change nothing, so the button has no click handler.
     */
    private void setupByCompletionType() {
        switch(completionType) {
            case SIGN_UP_COMPLETE:
                showSignUpComplete();
                break;
            case FAMILY_MEMBER_AUTH_COMPLETE:
                showFamilyMemberAuthComplete();
                break;
            case FAMILY_MEMBER_AUTH_REQUEST:
                showFamilyMemberAuthRequest();
                break;
            default:
                break;
        }
    }

    /**
     * 회원가입 완료 화면
     */
    private void showSignUpComplete() {
        setupFinishButton();
        // The name is formatted into the string and then styled over its first occurrence.
        // Example: name "user1" in "Welcome user1" gives indexOf 8, so the span covers 8 to 13.
        String text = String.format(getString(R.string.HD_0409_02), userName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colour and bold cover the same range; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge unstyled.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_brown_button_normal_bg)), text.indexOf(userName), text.indexOf(userName) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(userName), text.indexOf(userName) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bigText.setText(spannableStringBuilder);
        detailText.setText(getString(R.string.HD_0409_03));
    }

    /**
     * 가족설정을 위해 가입을 마친 후 , 세대주 권한 부여 여부 확인 화면
     */
    private void showFamilyMemberAuthComplete() {
        setupGoToMainButton();
        HLogManager.d(logTag, "userName: " + userName);
        // A null name is replaced with "" so indexOf and length work. With an empty name, indexOf
        // returns 0 and the span is zero-length, so nothing is highlighted. This form uses colour
        // only, without bold.
        String name = userName;
        if(name == null) {
            name = "";
        }
        String text = String.format(getString(R.string.HD_0505_02), name);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_brown_button_normal_bg)), text.indexOf(name), text.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bigText.setText(spannableStringBuilder);
        detailText.setText(getString(R.string.HD_0505_03));
    }

    /**
     * 시작하기 버튼 세팅
     */
    private void setupFinishButton(){
        actionButton.setText(getString(R.string.HD_0409_04));
        actionButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // 액티비티 종료
                if (getActivity() != null) {
                    // Finishing the host activity is the whole action of the start button; it is
                    // skipped once the fragment is detached.
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 메인으로 이동 버튼 세팅
     */
    private void setupGoToMainButton(){
        actionButton.setText(getString(R.string.HD_0505_04));
        actionButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // getBaseActivity can be null if the click arrives after the fragment has been
                // detached.
                if(getBaseActivity() != null) {
                    getBaseActivity().goToMainActivity();
                }
            }
        });
    }


    /**
     * 가족설정 위해 권한부여 요청 마치기
     */
    private void showFamilyMemberAuthRequest() {
        setupAuthCheckButton();
        bigText.setText(getString(R.string.member_auth_request_title));
        detailText.setText(getString(R.string.member_auth_request_desc));
    }

    /**
     * 세대주 권한 부여 여부 확인 버튼
     */
    private void setupAuthCheckButton(){
        actionButton.setText(getString(R.string.member_auth_check));
        actionButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The progress bar opened here is closed in the success listener, before the
                // result is handled.
                showLoadingProgressBar();
                // 여기서 세대주 권한 처리에 대해 확인
                NetRetrofit.getInstance().getService().checkMemberAgree(new BaseRequestDTO()).enqueue(new RetrofitCallBack<>(new OnSuccessListener<CheckMemberAgreeResponseDTO>() {
                    @Override
                    public void onSuccess(CheckMemberAgreeResponseDTO responseDTO) {
                        closeLoadingProgressBar();
                        showAuthorizationResult(responseDTO);
                    }
                }));
            }
        });
    }

    /**
     * 세대주 권한 부여 요청 확인 결과 처리
     * @param responseDTO
     */
    private void showAuthorizationResult(CheckMemberAgreeResponseDTO responseDTO) {
        // Returns quietly if the fragment is detached or no authorization entry came back; only
        // the first entry is examined.
        if(getBaseActivity() == null || responseDTO== null || responseDTO.getAuthorization() == null || responseDTO.getAuthorization().size() <= 0) {
            return;
        }

        // nullCheck and then toUpperCase, so a lowercase "y" still matches AUTH_OK.
        String resultType = Utils.nullCheck(responseDTO.getAuthorization().get(0).getAuthorizationyn()).toUpperCase();

        switch (resultType) {
            case AUTH_OK :
                // Only the Y case has a listener: confirming the dialog moves to the sign-in
                // activity.
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.UNKNOWN_CODE_38), "", new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String result) {
                        if(getBaseActivity() != null) {
                            getBaseActivity().goToSignInActivity();
                        }
                    }

                    @Override
                    public void resultCancel() {
                    }

                    @Override
                    public void resultFailure(String result) {
                    }
                });
                break;
            case AUTH_NO :
                // R shows a dialog with a title and a message, and takes no action when it is
                // closed.
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.UNKNOWN_CODE_76), getString(R.string.UNKNOWN_CODE_77), null);
                break;
            case AUTH_WAIT:
                // A shows a dialog with a title only and no follow-up action.
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.UNKNOWN_CODE_75), "", null);
                break;
            // Any other flag, including an empty one, shows no dialog.
            default:
        }

    }
}
