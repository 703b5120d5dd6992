/*
 * Runs the login screen. onCreateView inflates the layout and caches every view, and
 * onActivityCreated then wires the keyboard hiding, header text and click handlers and refills a
 * saved ID. The login button calls requestSignIn, which checks that both fields are filled and
 * then sends the ID, the password, the OS type and the push token as one asynchronous request. A
 * success response either shows the server's error message inline or goes to
 * processSignInResponse. That method stores the result in the LoginUser singleton and in
 * HPreference, then opens a web view, the simple-lock screen, the main screen or the family-member
 * auth screen, depending on codes in the response.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;

/**
 * [회원 서비스 관련 1] 로그인
 *
 */
public class SignInFragment extends BaseFragment {
    private static final String TAG  = "SignInFragment";

    private AlphaButton loginButton;        // 로그인
    private TextButton findIdButton;            // 아이디 찾기
    private TextButton findPasswordButton;      // 패스워드 찾기
    private TextButton signUpButton;            // 회원가입
    private CheckBox saveIdCheck;               // 아이디 저장 체크 버튼
    private CheckBox autoLoginCheck;            // 자동 로그인 체크 버튼
    private EditText idEdit;                    // 아이디 입력 에디트텍스트
    private EditText passwordEdit;              // 패스워드 입력 에디트 텍스트
    private TextView errorText;                 // 로그인 에러 시 에러텍스트
    private LinearLayout topLayout;             // 화면 터치시 키보드 내리기 위한 상단 레이아웃
    private TextView headerText;                // 회원 서비스 및 안내사항 확인해주세요
    private TextButton personalInfoText;        // 개인정보 수집 및 이용동의
    private TextButton serviceUseText;          // 서비스 이용약관

    /**
     * Sets no arguments Bundle, so everything the fragment shows comes from its views, preferences
     * and the server response.
     */
    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_sign_in_new, container, false);
        loginButton = contentView.findViewById(R.id.sign_in_login_btn);
        findIdButton = contentView.findViewById(R.id.sign_in_find_id_text);
        findPasswordButton = contentView.findViewById(R.id.sign_in_find_password);
        signUpButton = contentView.findViewById(R.id.sign_in_move_to_sign_up);
        saveIdCheck = contentView.findViewById(R.id.sign_in_save_id_check);
        autoLoginCheck = contentView.findViewById(R.id.sign_in_auto_login_check);
        idEdit = contentView.findViewById(R.id.sign_in_id_edit);
        passwordEdit = contentView.findViewById(R.id.sign_in_password_edit);
        errorText = contentView.findViewById(R.id.sign_in_id_pw_val_text);
        topLayout = contentView.findViewById(R.id.sign_in_top_layout);
        headerText = contentView.findViewById(R.id.sign_in_header_text);
        personalInfoText = contentView.findViewById(R.id.sign_in_personal_info_text_new);
        serviceUseText = contentView.findViewById(R.id.sign_in_service_use_text_new);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field the helper methods below touch is already
        // assigned.
        super.onActivityCreated(savedInstanceState);
        // 로그인 화면 터치시 다른 화면 터치시 키보드 내리기
        setupHideKeyboardOnTouch();
        // 회원 서비스를 이용하기 위해 반드시 동의가 필요한 약관들
        setupHeaderText();
        // 텍스트 클릭시 이벤트
        bindClickListeners();
        // 기존에 로그인한 적이 있고, 저장되어 있는 아이디가 있는 경우 아이디 입력 란에 해당 아이디 넣어주기
        restoreSavedId();
    }


    /**
     * Both conditions must hold: with the save flag off, a stored ID is ignored even if present.
     * Focus then moves to the password field, so the user only has to type the password.
     */
    private void restoreSavedId(){
        // 기존에 저장된 적이 있는 아이디 있으면 넣어주기
        if(HPreference.isIdStorageStatus(getContext()) && !Utils.nullCheck(HPreference.getIdStorage(getActivity())).isEmpty()){
            idEdit.setText(Utils.nullCheck(HPreference.getIdStorage(getActivity())));
            passwordEdit.requestFocus();
        }
    }

    /**
     * Tapping the top layout hides the soft keyboard using that layout's window token; flag 0
     * passes no extra hide conditions.
     */
    private void setupHideKeyboardOnTouch() {
        topLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                InputMethodManager imm;
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
            }
        });
    }

    /**
     * OR-ing UNDERLINE_TEXT_FLAG into the current flags keeps any paint flags already set; only
     * the personal-info link is underlined here.
     */
    private void setupHeaderText() {
        headerText.setText(getString(R.string.HD_0201_03));
        // 밑줄 넣기
        personalInfoText.setPaintFlags(personalInfoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * If either field is empty, nothing happens and no message is shown. Otherwise the progress
     * bar is shown before the call and is closed again in both the success and the failure
     * listener.
     */
    private void requestSignIn() {
        if (isValid()) {
            showLoadingProgressBar();
            // Hides any message left from an earlier attempt before the new request goes out.
            errorText.setVisibility(View.GONE);
            SignInRequestDTO requestDTO = new SignInRequestDTO();
            requestDTO.setCondition(new SignInRequestDTO.Condition());
            // Leading and trailing spaces are removed from the ID and password before they are
            // sent.
            requestDTO.getCondition().setUserid(idEdit.getText().toString().trim());
            requestDTO.getCondition().setPasswordvalu(passwordEdit.getText().toString().trim());
            requestDTO.getCondition().setMobiledeviceostype("android");
            // The push registration token stored in preferences goes along with the login request.
            requestDTO.getCondition().setPushregistrationtoken(HPreference.getFCMRegId(getContext()));
            // enqueue returns at once; the result arrives later in the two listeners below.
            NetRetrofit.getInstance().getService().doSignIn(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SignInResponseDTO>() {
                @Override
                public void onSuccess(SignInResponseDTO dto) {
                    closeLoadingProgressBar();
                    // Responses that fail Utils.isValidResponse get no further handling here
                    // beyond the progress bar being closed.
                    if(Utils.isValidResponse(getContext(), dto)) {

                        // Only the first login entry's errorcode is checked, case-insensitively,
                        // against two codes. Example: "SMARTHOME.ERROR.AUTH.00021" shows the
                        // message inline, while an empty errorcode falls through to
                        // processSignInResponse.
                        if(dto != null && !Utils.isEmpty(dto.getLogin().get(0).getErrorcode()) && (dto.getLogin().get(0).getErrorcode().equalsIgnoreCase("smarthome.error.auth.00004") || dto.getLogin().get(0).getErrorcode().equalsIgnoreCase("smarthome.error.auth.00021"))) {
                            // 로그인 실패시
                            String errormessage=dto.getLogin().get(0).getErrormessage();
                            // With a null message the error text stays hidden, so a failed login
                            // can end with no visible feedback.
                            if(errormessage != null) {
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(errormessage);
                            }

                        } else {
                            // 로그인 성공시
                            processSignInResponse(dto);
                        }
                    }
                }
            }).setOnFailedListener(new OnFailedListener() {

                @Override
                public void onFailed(BaseResponseDTO dto) {
                    // 로그인 실패시
                    closeLoadingProgressBar();
                    // The constant is on the left, so a null errorcode simply fails the match.
                    // Code 00004 shows its message inline, 00023 shows a dialog, and everything
                    // else, including a null dto, goes to HApplication.checkRetrofitError.
                    if(dto != null && "smarthome.error.auth.00004".equalsIgnoreCase(dto.getErrorcode())) {
                        String errormessage=dto.getErrormessage();
                        if(!errormessage.isEmpty()) {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(errormessage);
                        }

                    } else if(dto != null && "smarthome.error.auth.00023".equalsIgnoreCase(dto.getErrorcode())) {
                        closeLoadingProgressBar();
                        // One-button dialog with an empty title and the server's message as its
                        // body.
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, "", dto.getErrormessage(), new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String result) {
                                getBaseActivity();
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String result) {

                            }
                        });

                    } else {
                        HApplication.getInstance().checkRetrofitError(dto);
                    }
                }
            }));
        }
    }

    /**
     * True only when both raw fields are non-empty; text made only of spaces counts as filled
     * here.
     */
    private boolean isValid() {
        return !idEdit.getText().toString().isEmpty() && !passwordEdit.getText().toString().isEmpty();
    }

    /**
     * The response is stored in LoginUser first because the routing fields are read back through
     * LoginUser.getInfo(). The user key and the password-expiry values are saved before any
     * branch, so even the resident-confirm and family-auth paths keep them.
     */
    private void processSignInResponse(SignInResponseDTO signInResponse) {
        // 로그인 정보 설정
        LoginUser.getInstance().setSignInResponseDTO(signInResponse);
        SignInResponseDTO.Login data = LoginUser.getInstance().getInfo();
        HPreference.setUserKeyValuStorage(getActivity(), signInResponse.getLogin().get(0).getUserkeyvalu());
        HPreference.setPwExpireYn(getActivity(), signInResponse.getLogin().get(0).getPasswordexpireyn());
        HPreference.setPwExpirePeriod(getActivity(), signInResponse.getLogin().get(0).getPasswordexpirationperiod());

        // These code fields are dereferenced directly, so the response must carry them. When the
        // code is RQ or CP, only the resident-confirm web page opens, and the ID-save and
        // auto-login preferences are not written.
        if (data.getResidentconfirmcd().equalsIgnoreCase("RQ")|| data.getResidentconfirmcd().equalsIgnoreCase("CP")) {
            CommonOpener.openCommonWebviewActivity(getContext(), data.getResidentconfirmurl());
        } else {
            // A user type of MS and an authorization flag of Y lead through the same steps: save
            // the login preferences, then choose the next screen by screenlockyn.
            if (data.getUsertypecd().equalsIgnoreCase("MS")) {     //아파트관리자
                // With screen lock on, the simple-lock screen opens and this activity is finished;
                // otherwise the main screen opens and this activity is left running.
                if (data.getScreenlockyn().equalsIgnoreCase("Y")) {        //간편화면잠금 설정 여부
                    if (!Utils.isEmpty(signInResponse.getLogin())) {
                        // The checkbox states are saved only at this point, after a successful
                        // login, so unchecking a box has no effect until the next successful
                        // login.
                        HPreference.setIdStorageStatus(getContext(), saveIdCheck.isChecked());
                        HPreference.setIdStorage(getActivity(), idEdit.getText().toString().trim());
                        HPreference.setUserKeyValuStorage(getActivity(), signInResponse.getLogin().get(0).getUserkeyvalu());
                        HPreference.setAutoLogin(getContext(), autoLoginCheck.isChecked());
                        HPreference.setSimpleLogin(getContext(), Utils.nullCheck(signInResponse.getLogin().get(0).getScreenlockyn()).equalsIgnoreCase("Y"));
                    }
                    CommonOpener.openSimpleActivity(getActivity(), 1, false);
                    if (getActivity() != null) {
                        // Finishing takes the login screen off the back stack; this is skipped if
                        // the fragment has already been detached.
                        getActivity().finish();
                    }
                } else {    //간편화면잠금 설정 안한 경우
                    if (!Utils.isEmpty(signInResponse.getLogin())) {
                        HPreference.setIdStorageStatus(getContext(), saveIdCheck.isChecked());
                        HPreference.setIdStorage(getActivity(), idEdit.getText().toString().trim());
                        HPreference.setUserKeyValuStorage(getActivity(), signInResponse.getLogin().get(0).getUserkeyvalu());
                        HPreference.setAutoLogin(getContext(), autoLoginCheck.isChecked());
                        HPreference.setSimpleLogin(getContext(), Utils.nullCheck(signInResponse.getLogin().get(0).getScreenlockyn()).equalsIgnoreCase("Y"));
                    }
                    CommonOpener.openMainActivity(getActivity());
                }
            } else if (data.getAuthorizationyn().equalsIgnoreCase("Y")) {    //세대주 인증 완료됨
                if (data.getScreenlockyn().equalsIgnoreCase("Y")) {        //간편화면잠금 설정 여부
                    if (!Utils.isEmpty(signInResponse.getLogin())) {
                        HPreference.setIdStorageStatus(getContext(), saveIdCheck.isChecked());
                        HPreference.setIdStorage(getActivity(), idEdit.getText().toString().trim());
                        HPreference.setUserKeyValuStorage(getActivity(), signInResponse.getLogin().get(0).getUserkeyvalu());
                        HPreference.setAutoLogin(getContext(), autoLoginCheck.isChecked());
                        HPreference.setSimpleLogin(getContext(), Utils.nullCheck(signInResponse.getLogin().get(0).getScreenlockyn()).equalsIgnoreCase("Y"));
                    }
                    CommonOpener.openSimpleActivity(getActivity(), 1, false);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {    //간편화면잠금 설정 안한 경우
                    if (!Utils.isEmpty(signInResponse.getLogin())) {
                        HPreference.setIdStorageStatus(getContext(), saveIdCheck.isChecked());
                        HPreference.setIdStorage(getActivity(), idEdit.getText().toString().trim());
                        HPreference.setUserKeyValuStorage(getActivity(), signInResponse.getLogin().get(0).getUserkeyvalu());
                        HPreference.setAutoLogin(getContext(), autoLoginCheck.isChecked());
                        HPreference.setSimpleLogin(getContext(), Utils.nullCheck(signInResponse.getLogin().get(0).getScreenlockyn()).equalsIgnoreCase("Y"));
                    }
                    CommonOpener.openMainActivity(getActivity());
                }
            } else if (!Utils.isEmpty(data.getAuthorizationyn())) {    //세대주 인증 미완료
                HPreference.setAutoLogin(getContext(), false);
                HPreference.setLockScreen(getContext(), false);
                CommonOpener.openAuthFamilyMemberActivity(getActivity());
            }
        }
    }

    /**
     * Each listener is an OnOneOffClickListener; apart from login, every link opens a web view
     * with a URL from Settings.
     */
    private void bindClickListeners() {
        loginButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                requestSignIn();
            }
        });
        findIdButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                CommonOpener.openCommonWebviewActivity(getContext(), Settings.WebURL.FIND_ID_V2);
            }
        });
        findPasswordButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                CommonOpener.openCommonWebviewActivity(getContext(), Settings.WebURL.FIND_PW_V2);
            }
        });

        signUpButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                String url = Settings.WebURL.SIGN_UP_V2;
                CommonOpener.openCommonWebviewActivity(getContext(), url);
            }
        });
        personalInfoText.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The terms pages share one path and differ only by the termsType query value: PI
                // here for the personal-info terms, and SU below for the service terms.
                String url = Settings.SERVER_CONTEXT+ "/hiot-appv2//terms-info/detail?termsType=PI";
                CommonOpener.openCommonWebviewActivity(getActivity(), url);
            }
        });
        serviceUseText.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                String url = Settings.SERVER_CONTEXT+ "/hiot-appv2//terms-info/detail?termsType=SU";
                CommonOpener.openCommonWebviewActivity(getActivity(), url);
            }
        });
    }



}
