/*
 * Drives one screen that either collects a new account during sign-up or edits the signed-in
 * user's account. The int stored under USER_INFO_TYPE in the fragment arguments picks the mode.
 * onCreateView binds the views, and onActivityCreated then runs the init methods in a fixed order,
 * ending with initViewByType, which fills fields from the passed SignUpRequestDTO or fetches the
 * current user from the server. Every submit path calls isValid, which appends messages to
 * validationList, and then isValidInputFormat, before it builds a request DTO and enqueues it
 * through NetRetrofit; listener callbacks later update views and show dialogs. Text watchers keep
 * idDupCheckValid and pwSameValid current, and those flags gate submission. In modify mode, a
 * phone change runs an SMS send, an optional renew and a confirm step that share verificationSeq,
 * authPhoneNumber and a CountDownTimer.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.IdDupCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.IdDupCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SendingAuthSmsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SendingAuthSmsResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignUpRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignUpResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.ValidatorEditText;
import hea.iot.smarthome.app.hillstate.common.ui.textview.OnlyAlphaTextView;
import hea.iot.smarthome.app.hillstate.setting.bean.UserInfoSearchRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.UserInfoSearchResponseDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * validationList, dongAdapter, hoAdapter, the loading-bar calls, showValidationPopup,
 * showDongPopup and showHoPopup are not declared here, so they come from the BaseFragment
 * hierarchy this class extends.
 */
public class UserInfoFragment extends BaseFragment {
    private static final String TAG = "UserInfoFragment";
    /**
     * Arguments key for the screen mode; onCreate reads it as an int that is compared against
     * USER_INFO_MODIFY and USER_INFO_SIGN_UP.
     */
    public static final String USER_INFO_TYPE = "user_info_type";
    /**
     * Arguments key for a Serializable SignUpRequestDTO; onCreate blanks its token fields after
     * reading it.
     */
    public static final String SIGN_UP_REQUEST = "sign_request";

    public static final String AUTH_TYPE_PSWD = "PSWD";
    public static final String AUTH_TYPE_SIGN = "SIGN";

    /**
     * If the arguments lack USER_INFO_TYPE, userInfoType keeps its default of 0, which equals
     * USER_INFO_SIGN_UP, so initViewByType takes the sign-up branch.
     */
    public static final int USER_INFO_MODIFY = 1;
    public static final int USER_INFO_SIGN_UP = 0;

    /**
     * FM or MS is sent as usertypecd: FM when familyMemberToggle is selected, otherwise MS.
     * requestUserInfo matches the server value against these ignoring case.
     */
    public static final String FM = "FM";
    public static final String MS = "MS";
    /**
     * Y and N are sent in delhouseholderyn and read from server flags; N is also compared with
     * equals, which is case-sensitive, against isduplicated in the ID check.
     */
    public static final String Y = "Y";
    public static final String N = "N";
    public static final String AM = "AM";

    /**
     * Static, so its value is shared by every instance in the process. It is set true only when a
     * duplicate check answers N, and any edit of idEdit sets it false again; isValid consults it
     * only in sign-up mode.
     */
    private static boolean idDupCheckValid;
    /**
     * Written by both password watchers. It compares the confirm field with the first password
     * field whenever either text changes.
     */
    private static boolean pwSameValid;

    /**
     * Copied from the arguments in onCreate and read by initViewByType, isValid,
     * isValidInputFormat and the ID watcher to branch between sign-up and modify behaviour.
     */
    private int userInfoType;
    /**
     * Last request handed to doSignUp, kept so the householder-replacement dialog can resend the
     * same object with deleteHouseholder set.
     */
    private SignUpRequestDTO pendingSignUpRequest;
    /**
     * Request taken from the arguments; authHousehold writes the household tokens into this same
     * object before passing it to signUp.
     */
    private SignUpRequestDTO signUpRequest;
    /**
     * Sequence returned by the first entry of a successful sendAuthSms response; renewAuthSms and
     * confirmAuthCode send it back.
     */
    private int verificationSeq;
    /**
     * Number captured from changePhoneEdit when an SMS send succeeds, so later edits to that field
     * do not change what renew and confirm send.
     */
    private String authPhoneNumber;
    /**
     * The unmasked number sent by modifyUserInfo.
     */
    private String userPhoneNumber;
    /**
     * Null whenever no countdown exists; startAuthTimer and cancelAuthTimer rely on that to decide
     * whether to build or cancel one.
     */
    private CountDownTimer authTimer;
    private boolean timerRunning;
    /**
     * Tracks whether phoneAuthLayout is shown; togglePhoneChangeLayout flips it and resets the
     * auth inputs whenever it turns false.
     */
    private boolean phoneChangeOpen;
    private NestedScrollView scrollView;
    private LinearLayout topLayout;
    private Toolbar toolbar;
    private ValidatorEditText pwEdit;    // 新密碼
    private ValidatorEditText pwCheckEdit;    // 再確認新密碼
    private TextView oldPwText;
    private ValidatorEditText oldPwEdit;
    private Button signUpButton;       // 바로가기 및 가입하기 버튼
    private Button cancelButton;
    private Button householderToggle;   // 세대주 버튼
    private Button familyMemberToggle;   // 세대원 버튼
    private AlphaButton idCheckButton;
    private CustomButton backButton;
    private TextView pwValidationDetailText;     // 密碼 提示 text
    private TextView headerText;     // 가입자 상태 表示 text
    private TextView idValidationDetailText;
    private TextView pwText;
    private TextView pwCheckText;     // 密碼 確認
    private TextView pwValidText;     // 密碼 invalid 메세지 TextView
    private TextView phoneNumValidText;     // 전화번호 invalid 메세지 TextView
    private LinearLayout contentsLayout;
    private LinearLayout signUpIconLayout;
    private LinearLayout modifyLayout;
    private ValidatorEditText idEdit;        // 아이디 입력 EditText
    private TextView idValidText;
    private EditText nameEdit;
    private OnlyAlphaTextView deleteUserText;
    private LinearLayout familyToggleLayout;         // 토글 layout
    private TextView idTitleText;
    private TextView firstPwValidText;
    private ValidatorEditText phoneEdit;    // 휴대폰 번호
    private EditText birthEdit;             // 생년월일
    private LinearLayout legalRepresentativeLayout;     // layout de representantes legales
    private LinearLayout complexLayout;
    private LinearLayout masterIdPwLayout;     // 마스터 ID 입력 layout
    private SelectEditText aptEdit;   // 단지 입력 단지명 selector
    private SelectEditText dongEdit;
    private SelectEditText hoEdit;
    private EditText masterIdEdit;      // 마스터 아이디 입력
    private EditText masterPasswordEdit;      // 마스터 비밀번호 입력
    /**
     * Sent as Y or N in delhouseholderyn; it becomes true only after the user accepts the dialog
     * shown for the householder-conflict error in signUp.
     */
    private boolean deleteHouseholder;
    private boolean idChecked;
    private ImageView complexButtonImage;
    private ImageView termsButtonImage;
    private ImageView authButtonImage;
    private ImageView memberButtonImage;
    private TextView navigationTitleText;
    private LinearLayout navigationContainerLayout;
    private LinearLayout phoneEditLayout;
    private AlphaButton changePhoneButton;
    private AlphaButton sendAuthNumButton;
    private AlphaButton authTimeRenewButton;
    private AlphaButton authConfirmButton;
    private LinearLayout phoneAuthLayout;
    private EditText changePhoneEdit;
    private EditText authNumEdit;
    private TextView complexNavigationText;
    private TextView limitTimeText;
    private TextView navigationTermsText;
    private TextView navigationUserInfoText;
    private TextView guideMasterIdText;
    private TextView guideUrlText;

    /**
     * The Android framework re-creates fragments through a public no-argument constructor, so
     * state is passed through setArguments in the factories instead.
     */
    public UserInfoFragment() {
    }

    /**
     * Stores only the mode. initSignUpView dereferences signUpRequest, so USER_INFO_SIGN_UP needs
     * the two-argument factory; this one fits USER_INFO_MODIFY.
     */
    public static UserInfoFragment newInstance(int type) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt(USER_INFO_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the request into the Bundle as a Serializable next to the mode; onCreate reads both
     * back.
     */
    public static UserInfoFragment newInstance(int type, SignUpRequestDTO SignUpRequestDTO) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt(USER_INFO_TYPE, type);
        args.putSerializable(SIGN_UP_REQUEST, SignUpRequestDTO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(USER_INFO_TYPE)) {
                userInfoType = getArguments().getInt(USER_INFO_TYPE);
            }
            if (getArguments().containsKey(SIGN_UP_REQUEST)) {
                signUpRequest = (SignUpRequestDTO) getArguments().getSerializable(SIGN_UP_REQUEST);
                // The blanking is skipped when the request or its condition is null, so no
                // exception is thrown here in that case.
                if (signUpRequest != null && signUpRequest.getCondition() != null) {
                    signUpRequest.getCondition().setAccesstokenvalu("");
                    signUpRequest.getCondition().setAccesstokenexpirein("");
                    signUpRequest.getCondition().setRefreshtokenvalu("");
                    signUpRequest.getCondition().setRefreshtokenexpirein("");
                    signUpRequest.getCondition().setPartneruserid("");
                    signUpRequest.getCondition().setIssuedt("");
                }
            }
        }
    }

    /**
     * 상단 배경 클릭시 키보드를 숨김
     */
    private void initHideKeyboardOnTouch() {
        // Setting the listener makes topLayout clickable; initModifyView later calls
        // setClickable(false), and because initViewByType runs after this method, that later call
        // is the one that stays in effect in modify mode.
        topLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // getActivity() is dereferenced without a null check, so this click handler relies
                // on the fragment being attached.
                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
            }
        });
    }

    /**
     * Marks the last navigation step as active: only memberButtonImage is enabled, and the two
     * navigation labels get their colours only while an activity is attached.
     */
    private void initNavigationIcons() {
        // 각 버튼 색상 변화
        complexButtonImage.setEnabled(false);
        termsButtonImage.setEnabled(false);
        authButtonImage.setEnabled(false);
        memberButtonImage.setEnabled(true);
        if (getActivity() != null) {
            navigationTermsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_find_id_pw_icon_text));
            navigationUserInfoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_navi_parent_title_text));
        }
    }

    /**
     * Each call restarts a full countdown. Once cancelAuthTimer has nulled the field, the null
     * check below passes, so a resend or renew while a timer is running throws away the old timer
     * and starts from the full duration again.
     */
    private void startAuthTimer() {
        // 기존 타이머 취소
        cancelAuthTimer();

        // 3분 동안 1초마다 onTick 발생
        if (authTimer == null) {
            // 180000 ms at a 1000 ms interval gives about 180 ticks. Each tick wraps the remaining
            // milliseconds in a Date and formats only its minute and second fields.
            authTimer = new CountDownTimer(180000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 남은 시간 표시
                    Date time = new Date(millisUntilFinished);
                    String remainTime = new SimpleDateFormat("mm:ss", Locale.KOREA).format(time);
                    // Ticks can arrive after the fragment is detached, so the label is written
                    // only while isAdded() is true.
                    if (isAdded()) {
                        limitTimeText.setText(remainTime);
                    }
                }

                @Override
                public void onFinish() {
                    // 종료 메시지
                    limitTimeText.setText(getString(R.string.finish_time));
                    // Nulling the field through cancelAuthTimer lets the next startAuthTimer build
                    // a fresh timer after the countdown ends.
                    cancelAuthTimer();
                }
            };
            authTimer.start();
        }
    }

    /**
     * Does nothing when no timer exists, so togglePhoneChangeLayout, onDestroy, onFinish and
     * startAuthTimer can all call it without checking first.
     */
    private void cancelAuthTimer() {
        if (authTimer != null) {
            authTimer.cancel();
            authTimer = null;
            timerRunning = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setToolbar(toolbar);
        initHideKeyboardOnTouch();
        initNavigationIcons();
        initValidationList();   // validation List 초기화
        initGuideTexts();
        initUserTypeToggle();
        initTextWatchers();
        initIdCheckAndComplexSelect();
        initViewByType();
    }

    /**
     * Any value other than the two constants falls through, and the views keep their layout
     * defaults with no submit listener attached.
     */
    private void initViewByType() {
        switch (userInfoType) {
            case USER_INFO_MODIFY:
                // 가입자 정보 수정
                initModifyView();
                break;
            case USER_INFO_SIGN_UP:
                // 가입 시 입력
                initSignUpView();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_info, container, false);
        scrollView = v.findViewById(R.id.user_info_scroll_view);
        contentsLayout = v.findViewById(R.id.user_info_contents_layout);
        topLayout = v.findViewById(R.id.user_info_top_layout);
        legalRepresentativeLayout = v.findViewById(R.id.user_info_legal_representative_layout);
        phoneEditLayout = v.findViewById(R.id.user_info_phone_edit_layout);
        toolbar = v.findViewById(R.id.user_info_toolbar);
        signUpButton = v.findViewById(R.id.user_info_sign_up_btn);
        cancelButton = v.findViewById(R.id.user_info_cancel_btn);
        householderToggle = v.findViewById(R.id.user_info_householder_toggle);
        familyMemberToggle = v.findViewById(R.id.user_info_family_member_toggle);
        idCheckButton = v.findViewById(R.id.user_info_id_check_btn);
        backButton = v.findViewById(R.id.user_info_back_btn);
        pwValidationDetailText = v.findViewById(R.id.user_info_pw_validation_detail_text);
        pwEdit = v.findViewById(R.id.user_info_pw_edit);
        pwCheckEdit = v.findViewById(R.id.user_info_pw_check_edit);
        nameEdit = v.findViewById(R.id.user_info_name_edit);
        headerText = v.findViewById(R.id.user_info_header_text);
        idValidationDetailText = v.findViewById(R.id.user_info_id_validation_detail_text);
        signUpIconLayout = v.findViewById(R.id.terms_sign_up_icon_layout);
        modifyLayout = v.findViewById(R.id.user_info_modify_layout);
        idEdit = v.findViewById(R.id.user_info_id_edit);
        idValidText = v.findViewById(R.id.user_info_id_valid_text);
        pwText = v.findViewById(R.id.user_info_pw_text);
        pwCheckText = v.findViewById(R.id.user_info_pw_check_text);
        oldPwText = v.findViewById(R.id.user_info_old_pw_text);
        oldPwEdit = v.findViewById(R.id.user_info_old_pw_edit);
        pwValidText = v.findViewById(R.id.user_info_pw_valid_text);
        phoneNumValidText = v.findViewById(R.id.user_info_phone_num_valid_text);
        complexLayout = v.findViewById(R.id.user_info_complex_layout);
        aptEdit = v.findViewById(R.id.user_info_apt_edit);
        dongEdit = v.findViewById(R.id.user_info_dong);
        hoEdit = v.findViewById(R.id.user_info_ho);
        masterIdEdit = v.findViewById(R.id.user_info_master_id_edit);
        masterPasswordEdit = v.findViewById(R.id.user_info_master_password_edit);
        masterIdPwLayout = v.findViewById(R.id.user_info_master_id_pw_layout);
        deleteUserText = v.findViewById(R.id.user_info_del_smart_home_user_text);
        familyToggleLayout = v.findViewById(R.id.user_info_family_toggle_layout);
        idTitleText = v.findViewById(R.id.user_info_id_title_text);
        firstPwValidText = v.findViewById(R.id.user_info_first_pw_valid_text);
        phoneEdit = v.findViewById(R.id.user_info_phone_edit);
        birthEdit = v.findViewById(R.id.user_info_birth_edit);
        termsButtonImage = v.findViewById(R.id.terms_button_image_view);
        authButtonImage = v.findViewById(R.id.auth_button_image_view);
        memberButtonImage = v.findViewById(R.id.member_button_image_view);
        navigationTitleText = v.findViewById(R.id.terms_navigation_title_text);
        navigationContainerLayout = v.findViewById(R.id.layout_term_navigation_container_layout);
        changePhoneButton = v.findViewById(R.id.user_info_auth_num_send_btn);
        phoneAuthLayout = v.findViewById(R.id.user_info_phone_auth_layout);
        sendAuthNumButton = v.findViewById(R.id.user_info_auth_change_num_send_btn);
        authTimeRenewButton = v.findViewById(R.id.user_info_auth_time_renew_btn);
        authConfirmButton = v.findViewById(R.id.user_info_auth_confirm_btn);
        changePhoneEdit = v.findViewById(R.id.user_info_change_phone_edit);
        authNumEdit = v.findViewById(R.id.user_info_auth_num_edit);
        limitTimeText = v.findViewById(R.id.user_info_limit_time_text);
        navigationTermsText = v.findViewById(R.id.terms_navigation_terms_text_view);
        navigationUserInfoText = v.findViewById(R.id.terms_navigation_user_info_text_view);
        guideMasterIdText = v.findViewById(R.id.user_info_guide_master_id_text);
        guideUrlText = v.findViewById(R.id.user_info_guide_url_text);
        complexButtonImage = v.findViewById(R.id.complex_button_image_view);
        complexNavigationText = v.findViewById(R.id.complex_navigation_terms_text_view);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAuthTimer();
    }

    /**
     * The second string is appended after a space and coloured. indexOf finds its first
     * occurrence, so for parts "A" and "B" the text is "A B" and the span covers [2,3); if the
     * first part already contained the second, that earlier occurrence would be coloured instead.
     */
    private void initGuideTexts() {
        // 가입자 상태 TextView 처리
        String totalText = getString(R.string.HD_0406_03) + " " + getString(R.string.HD_0401_03);
        String highlightText = getString(R.string.HD_0401_03);
        SpannableStringBuilder signUpText = new SpannableStringBuilder(totalText);
        signUpText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg)), totalText.indexOf(highlightText), totalText.indexOf(highlightText) + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerText.setText(signUpText);

        // 비밀번호 안내 TextView 처리
        totalText = getString(R.string.HD_0406_09) + " " + getString(R.string.HD_0406_10);
        // The password guide is two resources joined by one space, with no styling.
        pwValidationDetailText.setText(totalText);
    }

    /**
     * 세대주, 세대원 버튼 처리
     */
    private void initUserTypeToggle() {
        // The two toggles act as an exclusive pair, and the master ID and password fields are
        // shown only for the householder choice; isValid checks those fields under the same
        // condition.
        householderToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                householderToggle.setSelected(true);
                familyMemberToggle.setSelected(false);
                masterIdPwLayout.setVisibility(View.VISIBLE);
            }
        });
        familyMemberToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                householderToggle.setSelected(false);
                familyMemberToggle.setSelected(true);
                masterIdPwLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the signed-in user with an empty request and fills the form from the first user in
     * the response. Identity fields are disabled so that only the type toggle state, passwords and
     * phone change go into modifyUserInfo.
     */
    private void requestUserInfo() {
        showLoadingProgressBar();
        UserInfoSearchRequestDTO request = new UserInfoSearchRequestDTO();
        NetRetrofit.getInstance().getService().getUserInfo(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserInfoSearchResponseDTO>() {
            @Override
            public void onSuccess(UserInfoSearchResponseDTO response) {
                closeLoadingProgressBar();
                // Only a response that Utils.isValidResponse accepts fills the form; otherwise the
                // fields stay as they are.
                if (Utils.isValidResponse(getContext(), response)) {
                    if (!Utils.isEmpty(response.getUser())) {
                        UserInfoSearchResponseDTO.User user = response.getUser().get(0);
                        // 가입자 구분
                        if (Utils.nullCheck(user.getUsertypecd()).equalsIgnoreCase(MS)) {
                            householderToggle.setSelected(true);
                        } else if (Utils.nullCheck(user.getUsertypecd()).equalsIgnoreCase(FM)) {
                            familyMemberToggle.setSelected(true);
                        }
                        // 아이디, 이름, 휴대폰 번호, 생년월일 수정 불가
                        familyMemberToggle.setEnabled(false);
                        householderToggle.setEnabled(false);
                        idEdit.setEnabled(false);
                        nameEdit.setEnabled(false);
                        phoneEdit.setEnabled(false);
                        birthEdit.setEnabled(false);

                        // 사용자 정보 입력 및 설정
                        idEdit.setText(user.getUserid());
                        nameEdit.setText(user.getUsernm());
                        // The field shows the masked form from Utils.maskPhoneNumber, which is why
                        // isValidInputFormat skips phone validation in modify mode.
                        phoneEdit.setText(Utils.maskPhoneNumber(user.getMobilephoneno()));
                        userPhoneNumber = user.getMobilephoneno();
                        birthEdit.setText(Utils.formatBirthday(user.getBirthdd()));
                        legalRepresentativeLayout.setVisibility(Utils.nullCheck(user.getRepresentativeverificationyn()).equalsIgnoreCase(Y) ? View.VISIBLE : View.GONE);
                    }
                    // 스크롤 맨 위로 이동
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                // 정상적이지 않은 오류 인 경우
                HApplication.getInstance().checkRetrofitError(response, new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String type) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void resultCancel() {

                    }

                    @Override
                    public void resultFailure(String message) {

                    }
                });
            }
        }));
    }

    /**
     * Creates the list that isValid appends to and that the validation popup displays.
     */
    private void initValidationList() {
        validationList = new ArrayList<>();
    }

    /**
     * Runs the shared checks, then sends the user type, ID, old password, the confirm-field
     * password and userPhoneNumber. The stored key is saved on success, and a completion dialog
     * then finishes the activity.
     */
    private void modifyUserInfo() {
        if (isValid()) {
            if (!isValidInputFormat()) return;
            showLoadingProgressBar();
            UserInfoModifyRequestDTO request = new UserInfoModifyRequestDTO();
            request.setCondition(new UserInfoModifyRequestDTO.Condition());
            // Same rule as signUp: FM only when the family-member toggle is selected, otherwise
            // MS.
            String usertype = familyMemberToggle.isSelected() ? FM : MS;
            request.getCondition().setUsertypecd(usertype);
            request.getCondition().setUserid(idEdit.getText().toString().trim());
            request.getCondition().setOldpasswordvalu(oldPwEdit.getText().toString().trim());
            // The new password is read from the confirm field; isValidInputFormat has already
            // required pwSameValid, so it matches pwEdit at that moment.
            request.getCondition().setNewpasswordvalu(pwCheckEdit.getText().toString().trim());
            request.getCondition().setMobilephoneno(userPhoneNumber);
            NetRetrofit.getInstance().getService().changeUserInfo(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserInfoModifyResponseDTO>() {
                @Override
                public void onSuccess(UserInfoModifyResponseDTO response) {
                    HLogManager.d(TAG, "changeUserInfo success");
                    // The key is saved before the progress bar closes and the dialog appears;
                    // saveUserKey reads the first user in the response.
                    saveUserKey(response);
                    closeLoadingProgressBar();
                    // 수정 완료 dialog 표시
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.HD_7104_03), null, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String type) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().finishAndSubActivityAnimation();
                            }
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String message) {

                        }
                    });
                }
            }).setOnFailedListener(new OnFailedListener() {
                @Override
                public void onFailed(BaseResponseDTO response) {
                    closeLoadingProgressBar();
                    // Only this error code gets the dedicated dialog, which shows the server's
                    // message and, when confirmed, flags oldPwEdit and scrolls to it.
                    if ("smarthome.error.configuration.00003".equalsIgnoreCase(response.getErrorcode())) {
                        // 기존 패스워드 오류
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, response.getErrormessage(), "", new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String type) {
                                oldPwEdit.setErrorIconVisible(true);
                                scrollView.smoothScrollTo((int) oldPwEdit.getX(), (int) oldPwEdit.getY());
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String message) {

                            }
                        });
                    } else {
                        // Any other failure goes to the application's default error handling.
                        HApplication.getInstance().checkRetrofitError(response);
                    }
                }
            }));
        } else {
            // validation list 존재시 정보 입력 오류 popup 처리
            showValidationPopup(validationList, getString(R.string.HD_7104_01), getString(R.string.HD_7104_02));
        }

    }

    /**
     * 수정 응답의 사용자 키 저장
     */
    private void saveUserKey(UserInfoModifyResponseDTO response) {
        // Persists the first returned user's key through HPreference, using the activity as
        // context.
        HPreference.setUserKeyValuStorage(getActivity(), response.getUser().get(0).getUserkeyvalu());
    }

    /**
     * Maps one server resource name to a view; names outside the four cases are ignored. The
     * master ID and password hints, the guide text with its links, and the homepage line all come
     * from here.
     */
    private void applyResource(String classification, String value) {
        switch (classification) {
            case "guidance_id":
                masterIdEdit.setHint(value);
                break;
            case "guidance_pw":
                masterPasswordEdit.setHint(value);
                break;
            case "guidance_join":
                guideMasterIdText.setText(value);
                // Links are added after setText because Linkify scans the text the view currently
                // holds.
                addTextLinks(guideMasterIdText);
                break;
            case "homepageurl":
                guideUrlText.setVisibility(View.VISIBLE);
                // The URL is inserted into the move_complex_homepage format string, and the line
                // is shown only when this resource arrives.
                guideUrlText.setText(getString(R.string.move_complex_homepage, value));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the resources for the given complex code and applies them when the response is not
     * empty. The popup opened beside this call is driven separately.
     */
    private void requestDongList(String complexcd) {
        showLoadingProgressBar();
        DongListRequestDTO dongListRequest = new DongListRequestDTO();
        dongListRequest.setCondition(new DongListRequestDTO.Condition());
        dongListRequest.getCondition().setComplexcd(complexcd);
        NetRetrofit.getInstance().getService().getDongList(dongListRequest).enqueue(new RetrofitCallBack<>(new OnSuccessListener<DongListResponseDTO>() {
            @Override
            public void onSuccess(DongListResponseDTO response) {
                closeLoadingProgressBar();
                if (!Utils.isEmpty(response)) {
                    applyDongListResources(response);
                }
            }
        }));
    }

    /**
     * Asks the server to resend the code for the same verificationSeq and authPhoneNumber captured
     * by the last successful send, and restarts the full countdown on success.
     */
    private void renewAuthSms() {
        showLoadingProgressBar();
        SendingAuthSmsRequestDTO request = new SendingAuthSmsRequestDTO();
        request.setCondition(new SendingAuthSmsRequestDTO.Condition());
        request.getCondition().setVerificationsq(verificationSeq);
        request.getCondition().setMobilephoneno(authPhoneNumber);
        NetRetrofit.getInstance().getService().renewAuthSms(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
            @Override
            public void onSuccess(BaseResponseDTO response) {
                startAuthTimer();
                closeLoadingProgressBar();
            }
        }));
    }

    /**
     * Sends an SMS code to the number typed in changePhoneEdit, but only if
     * Utils.validateCellPhoneNumber accepts it; otherwise it shows the MSG_066 dialog and makes no
     * request.
     */
    private void sendAuthSms() {
        if (Utils.validateCellPhoneNumber(changePhoneEdit.getText().toString())) {
            showLoadingProgressBar();
            SendingAuthSmsRequestDTO request = new SendingAuthSmsRequestDTO();
            request.setCondition(new SendingAuthSmsRequestDTO.Condition());
            request.getCondition().setMobilephoneno(changePhoneEdit.getText().toString());
            NetRetrofit.getInstance().getService().sendAuthSms(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SendingAuthSmsResponseDTO>() {
                @Override
                public void onSuccess(SendingAuthSmsResponseDTO response) {
                    // With no verification entry nothing is stored and the renew and confirm
                    // buttons stay as they were; only the progress bar closes.
                    if (response != null && response.getVerification() != null && response.getVerification().size() > 0) {
                        // The number is read again at response time, so it is whatever the field
                        // holds when the reply arrives.
                        authPhoneNumber = changePhoneEdit.getText().toString();
                        verificationSeq = response.getVerification().get(0).getVerificationsq();
                        // The send button is relabelled for a resend, and renew and confirm become
                        // usable now that verificationSeq holds a value.
                        sendAuthNumButton.setText(getString(R.string.user_info_auth_num_re_send));
                        authTimeRenewButton.setEnabled(true);
                        authConfirmButton.setEnabled(true);
                        startAuthTimer();
                    }
                    closeLoadingProgressBar();
                }
            }));
        } else {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.MSG_066), "", null);
        }
    }

    /**
     * Sends the typed code together with verificationSeq and authPhoneNumber. On success the
     * confirmed number replaces userPhoneNumber, which modifyUserInfo sends later.
     */
    private void confirmAuthCode() {
        showLoadingProgressBar();
        SendingAuthSmsRequestDTO request = new SendingAuthSmsRequestDTO();
        request.setCondition(new SendingAuthSmsRequestDTO.Condition());
        request.getCondition().setVerificationsq(verificationSeq);
        request.getCondition().setVerificationno(authNumEdit.getText().toString());
        request.getCondition().setMobilephoneno(authPhoneNumber);
        NetRetrofit.getInstance().getService().confirmAuthCode(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
            @Override
            public void onSuccess(BaseResponseDTO response) {
                // Shows the unmasked confirmed number. modifyUserInfo sends this number.
                phoneEdit.setText(authPhoneNumber);
                userPhoneNumber = authPhoneNumber;
                // Renew is disabled at once; the toggle that follows disables confirm as well.
                authTimeRenewButton.setEnabled(false);

                // phoneChangeOpen is true at this point, so the toggle closes the panel, cancels
                // the timer, clears both inputs and resets the time label.
                togglePhoneChangeLayout();  //변경 팝업 닫고
                closeLoadingProgressBar();
                if (getBaseActivity() != null) {
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.user_info_phone_num_complete), "", null);
                }
            }
        }));
    }

    /**
     * Householder path: after validation it sends the selected complex, the dong and ho codes
     * picked in the adapters and the master credentials; a successful reply feeds its tokens into
     * signUpRequest and continues with signUp.
     */
    private void authHousehold() {
        if (isValid()) {
            if (!isValidInputFormat()) return;

            showLoadingProgressBar();
            AuthHouseHoldRequestDTO request = new AuthHouseHoldRequestDTO();
            request.setCondition(new AuthHouseHoldRequestDTO.Condition());
            // If any lookup here throws NullPointerException, the message is logged and the
            // request is still sent with whatever fields were set before the exception.
            try {
                request.getCondition().setComplexcd(HApplication.getInstance().getSelectedComplex().getComplexcd());
                request.getCondition().setBuildingno(dongAdapter.getClickedItemCode());
                request.getCondition().setHouseholdcd(hoAdapter.getClickedItemCode());
                request.getCondition().setPartneruserid(masterIdEdit.getText().toString().trim());
                request.getCondition().setPartneruserpw(masterPasswordEdit.getText().toString().trim());
            } catch (NullPointerException e) {
                HLogManager.e(TAG, e.getMessage());
            }

            NetRetrofit.getInstance().getService().authHousehold(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<AuthHouseHoldResponseDTO>() {
                @Override
                public void onSuccess(AuthHouseHoldResponseDTO response) {
                    closeLoadingProgressBar();
                    // Tokens are copied only when the response is valid and has at least one
                    // authentication entry; otherwise only the progress bar closes.
                    if (Utils.isValidResponse(getContext(), response) && !Utils.isEmpty(response.getAuthentication())) {
                        // 세대 인증 결과를 가입 요청에 입력
                        SignUpRequestDTO SignUpRequestDTO = signUpRequest;
                        SignUpRequestDTO.getCondition().setAccesstokenvalu(Utils.nullCheck(response.getAuthentication().get(0).getAccesstokenvalu()));
                        SignUpRequestDTO.getCondition().setAccesstokenexpirein(Utils.nullCheck(response.getAuthentication().get(0).getAccesstokenexpirein()));
                        SignUpRequestDTO.getCondition().setRefreshtokenvalu(Utils.nullCheck(response.getAuthentication().get(0).getRefreshtokenvalu()));
                        SignUpRequestDTO.getCondition().setRefreshtokenexpirein(Utils.nullCheck(response.getAuthentication().get(0).getRefreshtokenexpirein()));
                        SignUpRequestDTO.getCondition().setPartneruserid(Utils.nullCheck(response.getAuthentication().get(0).getPartneruserid()));
                        SignUpRequestDTO.getCondition().setIssuedt((Utils.nullCheck(response.getAuthentication().get(0).getIssuedt())));
                        signUp(SignUpRequestDTO);
                    }
                }
            }));
        } else {
            // validation list 존재시 정보 입력 오류 popup 처리
            showValidationPopup(validationList, getString(R.string.HD_0408_01), getString(R.string.HD_7104_02));
        }
    }

    /**
     * Hides the homepage line first, so it is visible only when the latest resource list contains
     * homepageurl, and then applies each resource in list order.
     */
    private void applyDongListResources(DongListResponseDTO dongListResponseDTO) {
        guideUrlText.setVisibility(View.GONE);
        if (!Utils.isEmpty(dongListResponseDTO.getResourceList())) {
            for (DongListResponseDTO.ResourceList item : dongListResponseDTO.getResourceList()) {
                applyResource(item.getResourcenm(), item.getResourcevalu());
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which marks the field, shows a message
     * and scrolls to it. For example, a valid password with a different confirm text fails the
     * second branch and returns false.
     */
    private boolean isValidInputFormat() {
        if (!Utils.isValidPwd(pwEdit.getText().toString())) {
            // 비밀번호 형식 확인
            pwEdit.setOkIconVisible(false);
            pwEdit.setErrorIconVisible(true);
            pwValidText.setVisibility(View.VISIBLE);
            pwValidText.setText(getString(R.string.MSG_093));
            scrollView.smoothScrollTo((int) pwEdit.getX(), (int) pwEdit.getY());
            return false;
        } else if (!pwSameValid) {
            // 비밀번호 일치 여부 확인
            pwCheckEdit.setOkIconVisible(false);
            pwCheckEdit.setErrorIconVisible(true);
            pwValidText.setVisibility(View.VISIBLE);
            pwValidText.setText(getString(R.string.MSG_011));
            scrollView.smoothScrollTo((int) pwCheckEdit.getX(), (int) pwCheckEdit.getY());
            return false;
        } else if (userInfoType == USER_INFO_SIGN_UP && !Utils.validateCellPhoneNumber(phoneEdit.getText().toString())) {
            // 휴대폰 번호 유효성 확인
            Utils.setErrorViewBackground(phoneEdit);
            phoneNumValidText.setVisibility(View.VISIBLE);
            phoneNumValidText.setText(getString(R.string.MSG_066));
            scrollView.smoothScrollTo(0, (int) phoneEditLayout.getY());
            return false;
        }
        return true;

    }

    /**
     * Requires signUpRequest and its condition to be non-null. The name, phone, birthday and
     * representative row are filled from it, the toolbar is hidden, and the submit button is
     * wired.
     */
    private void initSignUpView() {
        setComplexName();
        nameEdit.setText(signUpRequest.getCondition().getUsernm());
        // The phone field is enabled for input only when the request carries no number; otherwise
        // the request's number is filled in.
        if (Utils.isEmpty(signUpRequest.getCondition().getMobilephoneno())) {
            phoneEdit.setEnabled(true);
        } else {
            phoneEdit.setText(signUpRequest.getCondition().getMobilephoneno());
        }
        birthEdit.setText(Utils.formatBirthday(signUpRequest.getCondition().getBirthdd()));
        legalRepresentativeLayout.setVisibility(Utils.nullCheck(signUpRequest.getCondition().getRepresentativeverificationyn()).equalsIgnoreCase(Y) ? View.VISIBLE : View.GONE);
        // 기존 화면 삭제
        toolbar.setVisibility(View.GONE);
        // The cast requires contentsLayout's parent to be a CoordinatorLayout; the top margin is
        // set to zero because the toolbar is hidden just above.
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) contentsLayout.getLayoutParams();
        params.topMargin = 0;
        contentsLayout.setLayoutParams(params);
        signUpIconLayout.setVisibility(View.VISIBLE);

        // 단지 표시
        if (getActivity() != null &&
                HApplication.getInstance().getSelectedComplex() != null &&
                !Utils.nullCheck(HApplication.getInstance().getSelectedComplex().getComplextypecd()).equalsIgnoreCase("HL")) {
            navigationTitleText.setText(Utils.changeComplexName(getActivity(), getString(R.string.HD_0406_02), HApplication.getInstance().getSelectedComplex().getComplextypenm()));
        }

        modifyLayout.setVisibility(View.GONE);
        complexLayout.setVisibility(View.VISIBLE);
        familyToggleLayout.setVisibility(View.VISIBLE);

        // A householder first authenticates the household and reaches signUp from that callback; a
        // family member signs up directly, with the token fields still blank from onCreate.
        signUpButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                HLogManager.d(TAG, "[signUpBtn]");
                if (householderToggle.isSelected()) {
                    authHousehold();
                } else {
                    signUp(signUpRequest);
                }
            }
        });

        cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // getActivity() is used without a null check, unlike the modify-mode cancel
                // handler.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Appends one message per missing item and returns true only when validationList is empty. For
     * example, in sign-up mode with every field filled but the ID not yet confirmed as free, one
     * message is added and the result is false.
     */
    private boolean isValid() {

        // 1. 세대 가입 구분
        if (!householderToggle.isSelected() && !familyMemberToggle.isSelected()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_17)));
        }

        // 2. 아이디 입력 check
        if (idEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_04)));
        }

        // 3. 아이디 중복체크
        if (userInfoType == USER_INFO_SIGN_UP && !idDupCheckValid) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0408_04)));
        }

        // 4. 수정시 기존 비밀번호 확인
        if (userInfoType == USER_INFO_MODIFY && oldPwEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_7102_02)));
        }

        // 5. 비밀번호 입력 확인
        if (pwEdit.getText().toString().isEmpty()) {
            // The same empty-field check picks a sign-up or a modify message for each password
            // field.
            if (userInfoType == USER_INFO_SIGN_UP) {   // 가입 시
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_07)));
            } else {    // 수정 시
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_7102_04)));
            }

        }

        if (pwCheckEdit.getText().toString().isEmpty()) {
            if (userInfoType == USER_INFO_SIGN_UP) {   // 가입 시
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_11)));
            } else {    // 수정 시
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_7102_06)));
            }
        }

        // 6. 이름 확인
        if (nameEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_13)));
        }

        // 7. 휴대폰 번호 입력 check
        if (phoneEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_15)));
        }

        // 8. 가입 시 단지, 동, 호수 선택 check
        if (userInfoType == USER_INFO_SIGN_UP) {
            if (aptEdit.getText().toString().isEmpty()) {
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0204_04)));
            }

            if (dongEdit.getText().toString().isEmpty()) {
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_02)));
            }

            if (hoEdit.getText().toString().isEmpty()) {
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_04)));
            }

            if (householderToggle.isSelected()) {
                if (masterIdEdit.getText().toString().isEmpty()) {
                    validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0204_06)));
                }
                if (masterPasswordEdit.getText().toString().isEmpty()) {
                    validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0204_07)));
                }
            }
        }

        return validationList.size() <= 0;
    }

    /**
     * Fills the passed request from the form and sends it; doSignUp receives the object stored in
     * pendingSignUpRequest. On success it moves to SignUpCompleteFragment with the typed name.
     */
    private void signUp(final SignUpRequestDTO request) {
        if (isValid()) {
            if (!isValidInputFormat()) return;
            showLoadingProgressBar();

            // 사용자 구분
            String usertype = familyMemberToggle.isSelected() ? FM : MS;
            request.getCondition().setUsertypecd(usertype);

            request.getCondition().setPasswordvalu(masterPasswordEdit.getText().toString().trim());

            // 동호수 입력
            request.getCondition().setHouseholdcd(hoAdapter.getClickedItemCode());

            // 입력 정보 입력
            request.getCondition().setUserid(idEdit.getText().toString().trim());
            // The password sent is the confirm-field text, which isValidInputFormat has already
            // required to match pwEdit.
            request.getCondition().setPasswordvalu(pwCheckEdit.getText().toString().trim());
            // Y only after the user accepted replacing the existing householder; otherwise N.
            request.getCondition().setDelhouseholderyn(deleteHouseholder ? Y : N);
            request.getCondition().setMobilephoneno(phoneEdit.getText().toString());
            // Kept so the conflict dialog below can resend this exact request.
            pendingSignUpRequest = request;
            NetRetrofit.getInstance().getService().doSignUp(pendingSignUpRequest).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SignUpResponseDTO>() {
                @Override
                public void onSuccess(SignUpResponseDTO response) {
                    closeLoadingProgressBar();
                    String userName = nameEdit.getText().toString();
                    getBaseActivity().goToFragment(SignUpCompleteFragment.newInstance(0, userName));
                }
            }).setOnFailedListener(new OnFailedListener() {
                @Override
                public void onFailed(BaseResponseDTO response) {
                    // 기존 세대주가 있는 경우 삭제 여부 확인
                    if (getBaseActivity() != null && response != null && "smarthome.error.auth.00008".equalsIgnoreCase(response.getErrorcode())) {
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 2, "", response.getErrormessage(), new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String type) {
                                deleteHouseholder = true;
                                signUp(pendingSignUpRequest);
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String message) {
                                // Declining resets deleteHouseholder and drops the pending request
                                // so a later attempt starts from N.
                                closeLoadingProgressBar();
                                deleteHouseholder = false;
                                pendingSignUpRequest = null;
                            }
                        });
                    } else {
                        // 정상적이지 않은 오류 인 경우
                        HApplication.getInstance().checkRetrofitError(response);
                    }
                }
            }));
        } else {
            // validation list 존재시 정보 입력 오류 popup 처리
            showValidationPopup(validationList, getString(R.string.HD_0408_01), getString(R.string.HD_0408_03));
        }

    }

    /**
     * Opens or closes the phone-change panel and swaps the button label between cancel and change.
     * Closing disables renew and confirm, stops the timer, clears both inputs, resets the time
     * label and hides the keyboard.
     */
    private void togglePhoneChangeLayout() {
        phoneChangeOpen = !phoneChangeOpen;
        phoneAuthLayout.setVisibility(phoneChangeOpen ? View.VISIBLE : View.GONE);
        changePhoneButton.setText(getString(phoneChangeOpen ? R.string.cancel : R.string.user_info_change_phone_num));
        if (!phoneChangeOpen) {
            authTimeRenewButton.setEnabled(false);
            authConfirmButton.setEnabled(false);
            cancelAuthTimer();
            changePhoneEdit.getText().clear();
            authNumEdit.getText().clear();
            limitTimeText.setText(getString(R.string.default_time));
            if (getBaseActivity() != null) {
                getBaseActivity().hideSoftKeyBoard(phoneAuthLayout);
            }
        }
    }

    /**
     * 아이디 입력 text변화 확인
     */
    private void initTextWatchers() {
        // Any edit to the ID clears the duplicate-check result, so a new ID has to be checked
        // again before isValid accepts a sign-up.
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 중복 확인 fail 처리
                idDupCheckValid = false;
                idEdit.setOkIconVisible(false);
                idValidText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 영문, 숫자만 입력
                String id = idEdit.getText().toString().trim();
                // The pattern is anchored at both ends, so the whole trimmed ID must be lowercase
                // letters or digits; "abc1" enables the check button, "Abc1" disables it, and an
                // empty string also matches.
                if (Pattern.compile("^[a-z0-9]*$").matcher(id).find()) {
                    idValidText.setVisibility(View.GONE);
                    idCheckButton.setEnabled(true);
                } else {
                    idValidText.setVisibility(View.VISIBLE);
                    // In modify mode the warning line is hidden right after being shown, so only
                    // the disabled button and the colour change remain.
                    if (userInfoType == USER_INFO_MODIFY) {
                        idValidText.setVisibility((View.GONE));
                    } else {
                        idValidText.setText(getString(R.string.UNKNOWN_CODE_50));
                    }
                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                    idCheckButton.setEnabled(false);
                }
            }
        });

        // 비밀번호 입력 text변화 확인
        pwEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is also recomputed when the first field changes, so editing the
                // password after the confirm field keeps pwSameValid correct even though the
                // confirm field's icon is not refreshed here.
                pwSameValid = pwEdit.getText().toString().equals(pwCheckEdit.getText().toString());
                // 비밀번호 유효성 확인
                if (Utils.isValidPwd(pwEdit.getText().toString())) {
                    pwEdit.setOkIconVisible(true);
                    firstPwValidText.setVisibility(View.GONE);
                } else {
                    pwEdit.setErrorIconVisible(true);
                    firstPwValidText.setVisibility(View.VISIBLE);
                    firstPwValidText.setText(getString(R.string.MSG_093));
                }
            }
        });

        // 비밀번호 일치 확인
        pwCheckEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 최초 패스워드와 확인 문자 비교
                pwSameValid = s.toString().equals(pwEdit.getText().toString());
                if (pwSameValid) {
                    pwCheckEdit.setOkIconVisible(true);
                    pwValidText.setVisibility(View.GONE);
                } else {
                    pwCheckEdit.setErrorIconVisible(true);
                    pwValidText.setVisibility(View.VISIBLE);
                    pwValidText.setText(getString(R.string.MSG_011));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 휴대폰 번호 입력 확인
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone edit clears the OK icon and hides the message that isValidInputFormat
                // may have shown.
                phoneEdit.setOkIconVisible(false);
                phoneNumValidText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 선택된 단지명 표시
     */
    private void setComplexName() {
        // Fills aptEdit only when a complex is selected and has a name; otherwise the field stays
        // empty and isValid reports it at sign-up.
        if (HApplication.getInstance().getSelectedComplex() != null &&
                HApplication.getInstance().getSelectedComplex().getComplexnm() != null) {
            aptEdit.setText(HApplication.getInstance().getSelectedComplex().getComplexnm());
        }
    }

    /**
     * 안내 문구의 링크 및 전화번호 링크 설정
     *
     * @param tv 적용할 TextView
     */
    private void addTextLinks(TextView tv) {
        Linkify.addLinks(tv, Linkify.ALL);
        Linkify.addLinks(tv, Pattern.compile("(\\d{4}-\\d{4})"), "tel://", null, null);
    }

    /**
     * 아이디 중복확인, 뒤로가기, 동, 호수 클릭시 처리
     */
    private void initIdCheckAndComplexSelect() {
        // 중복확인
        idCheckButton.setOnClickListener(new OnOneOffClickListener() {
            // Local checks run before any request: empty, shorter than four characters, then
            // Utils.validateAlphabetNumeric. For example "ab1" has length 3 and gets the
            // UNKNOWN_CODE_49 message without calling the server.
            @Override
            public void onOneClick(View v) {
                if (idEdit.getText().toString().isEmpty()) {
                    idEdit.setErrorIconVisible(true);
                    idValidText.setVisibility(View.VISIBLE);
                    idValidText.setText(getString(R.string.MSG_016));
                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_family_member_join_auth_checking_text));
                } else if (idEdit.getText().toString().length() < 4) {
                    idEdit.setErrorIconVisible(true);
                    idValidText.setVisibility(View.VISIBLE);
                    idValidText.setText(getString(R.string.UNKNOWN_CODE_49));
                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                } else if (!Utils.validateAlphabetNumeric(idEdit.getText().toString())) {   // 영문, 숫자 포함
                    idEdit.setErrorIconVisible(true);
                    idValidText.setVisibility(View.VISIBLE);
                    idValidText.setText(getString(R.string.UNKNOWN_CODE_50));
                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                } else {
                    showLoadingProgressBar();
                    IdDupCheckRequestDTO request = new IdDupCheckRequestDTO();
                    request.setCondition(new IdDupCheckRequestDTO.Condition());
                    request.getCondition().setUserid(idEdit.getText().toString().trim());
                    NetRetrofit.getInstance().getService().idDupCheck(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<IdDupCheckResponseDTO>() {
                        @Override
                        public void onSuccess(IdDupCheckResponseDTO response) {
                            if (Utils.isValidResponse(getContext(), response) && !Utils.isEmpty(response.getUser())) {
                                // Only an exact N means the ID is free; any other value, including
                                // a null isduplicated, is handled as a duplicate.
                                if (N.equals(response.getUser().get(0).getIsduplicated())) {
                                    // 사용 가능한 아이디
                                    idEdit.setOkIconVisible(true);
                                    idValidText.setVisibility(View.VISIBLE);
                                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_user_info_valid_id));
                                    idValidText.setText(getString(R.string.MSG_018));
                                    idDupCheckValid = true;
                                } else {
                                    // 중복
                                    idEdit.setErrorIconVisible(true);
                                    idValidText.setVisibility(View.VISIBLE);
                                    idValidText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                                    idValidText.setText(getString(R.string.MSG_017));
                                    idDupCheckValid = false;
                                }
                            }
                            // The progress bar closes after any success callback, whether or not
                            // the response passed the checks above.
                            closeLoadingProgressBar();
                        }
                    }));
                }
            }
        });

        // 뒤로가기
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // 동, 호수 입력 toggle popup 클릭시
        dongEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                //현재 단지만 설정
                showDongPopup(dongEdit, hoEdit, HApplication.getInstance().getSelectedComplex().getComplexcd());
                requestDongList(HApplication.getInstance().getSelectedComplex().getComplexcd());
            }
        });

        hoEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Uses the same selected complex code as the dong popup.
                showHoPopup(hoEdit, HApplication.getInstance().getSelectedComplex().getComplexcd());
            }
        });
    }

    /**
     * Turns the shared layout into the account-editing form: it hides the sign-up navigation and
     * complex selection, shows the old-password and phone-change controls, relabels the password
     * fields, loads the user and wires the submit, cancel, delete and SMS buttons.
     */
    private void initModifyView() {
        navigationContainerLayout.setVisibility(View.GONE);
        topLayout.setClickable(false);
        toolbar.setVisibility(View.VISIBLE);
        signUpIconLayout.setVisibility(View.GONE);
        modifyLayout.setVisibility(View.VISIBLE);
        idCheckButton.setVisibility(View.GONE);
        idValidationDetailText.setVisibility(View.GONE);
        signUpButton.setText(getString(R.string.HD_7102_08));
        pwText.setText(getString(R.string.HD_7102_04));
        pwEdit.setHint(getString(R.string.HD_7102_05));
        pwCheckText.setText(getString(R.string.HD_7102_06));
        pwCheckEdit.setHint(getString(R.string.HD_7102_07));
        oldPwText.setVisibility(View.VISIBLE);
        oldPwEdit.setVisibility(View.VISIBLE);
        complexLayout.setVisibility(View.GONE);     // 단지, 동, 호수 선택부분 숨김
        deleteUserText.setVisibility(View.VISIBLE);
        familyToggleLayout.setVisibility(View.VISIBLE);
        changePhoneButton.setVisibility(View.VISIBLE);

        // The request is asynchronous, so the fields stay empty until its success callback fills
        // them.
        requestUserInfo();

        // 바로가기 버튼 및 가입하기 버튼 클릭 이벤트 설정
        signUpButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                modifyUserInfo();
            }
        });

        // 수정 취소 클릭시
        cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Delegates account deletion to the activity's showDropDialog, and only while an activity
        // is attached.
        deleteUserText.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getBaseActivity() != null) {
                    getBaseActivity().showDropDialog();
                }
            }
        });

        // A plain OnClickListener is used here, unlike the other buttons, so each tap toggles the
        // panel open or closed.
        changePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePhoneChangeLayout();
            }
        });

        // Sending, renewing and confirming each go through their own request method, which shares
        // verificationSeq and authPhoneNumber with the others.
        sendAuthNumButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                sendAuthSms();
            }
        });

        authTimeRenewButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                renewAuthSms();
            }
        });

        authConfirmButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                confirmAuthCode();
            }
        });

    }
}
