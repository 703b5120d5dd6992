/*
 * Shows the server's list of terms for either sign-up or re-authentication, collects the user's
 * agreements, and starts identity verification. newInstance packs the screen type, user type and
 * company code into arguments, and onCreate reads them into termsType, companyCode and a fresh
 * signUpRequest. onActivityCreated builds the validation list and picks the step. Each step wires
 * the next and cancel buttons and then fetches the terms, which showTerms turns into adapter rows.
 * The public setVerifyIdentityData and setLegalRepresentativeInfo fill signUpRequest, and
 * completeVerification then opens UserInfoFragment or, for re-auth, posts member auth and the
 * agreements before going to sign-in.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignUpRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsAgreeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsItemDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.VerifyIdentityDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * signUpRequest lives for the whole fragment and gathers agreement flags, verification data and
 * legal representative data across several dialogs before it is handed on.
 */
public class TermsFragment extends BaseFragment {

    // 회원 가입/재인증시 사용자 유형
    public static final String TYPE_USER = "user_type";
    // 화면 타입
    public static final String TYPE_TERMS = "terms_type";

    /**
     * Bundle key for the company code. onCreate reads it with an empty-string default,
     * requestTerms sends it as termscompanycd, and it is passed again when a term's detail screen
     * opens.
     */
    public static final String KEY_COMPANY_CODE = "company_code";

    /**
     * Values stored under TYPE_TERMS. advanceStep and completeVerification switch on them, and any
     * other value makes both do nothing.
     */
    public static final int TYPE_SIGN_UP = 0;
    public static final int TYPE_RE_AUTH = 1;

    // 약관타입...-----------------------------------------------------------------------------------------
    // 개인정보처리방침
    public static final String TERMS_TYPE_PRIVATE_INFO = "PI";
    // 서비스이용약관
    public static final String TERMS_TYPE_SERVICE_USE = "SU";
    // 위치기반서비스이용약관
    public static final String TERMS_TYPE_LOCATION = "LO";
    // 부가서비스 이용약관
    public static final String TERMS_TYPE_OPTION = "TP";
    // 홍보 및 마케팅정보 수신동의
    public static final String TERMS_TYPE_MARKETING = "RM";
    // 광고성정보 수신동의
    public static final String TERMS_TYPE_ADVERTISING = "AD";
    // 음성 서비스 사용동의
    public static final String TERMS_TYPE_VOICE = "VH";

    // 데이터..-----------------------------------------------------------------------------------------
    private int termsType;
    /**
     * Stays null if the fragment has no arguments at all, and is "" if the arguments lack
     * KEY_COMPANY_CODE.
     */
    private String companyCode;
    /**
     * Created in onCreate. Its condition must be set before any getter chain such as
     * getCondition().setUsernm is used, which onCreate guarantees.
     */
    private SignUpRequestDTO signUpRequest;
    /**
     * Remains null until showTerms gets a non-empty response, so isValid, prepareVerification and
     * submitAgreements each check it before reading rows.
     */
    private TermsListAdapter termsListAdapter;

    // 다이얼로그..---------------------------------------------------------------------------------------
    private VerifyIdentityDialog verifyIdentityDialog;

    // 레이아웃..-----------------------------------------------------------------------------------------
    private Button nextButton;
    private Button cancelButton;
    private RecyclerView termsRecyclerView;
    /**
     * Given to the adapter in showTerms. A click on it asks the adapter to set every row to the
     * box's new state.
     */
    private CheckBox allAgreeCheckBox;
    /**
     * A tap on this layout forwards to the check box through performClick, so both paths run the
     * same listener.
     */
    private AlphaLinearLayout allAgreeLayout;


    /**
     * Only one of these two icon rows is visible at a time: showSignUpStep shows the sign-up row
     * and showAuthStep shows the re-auth row.
     */
    private LinearLayout signUpIconLayout;      // 회원가입 아이콘 레이아웃
    private RelativeLayout authIconLayout;      // 재인증 아이콘 레이아웃

    private ImageView complexButtonImage;           // 단지선택 버튼 이미지
    private ImageView termsButtonImage;         // 약관버튼 이미지
    private ImageView authButtonImage;          // 본인인증 버튼 이미지
    private ImageView memberButtonImage;        // 회원정보 입력 버튼 이미지

    /**
     * The sign-up row's labels. setAuthNavigationEnabled toggles the terms and auth labels as a
     * pair.
     */
    private TextView complexNavigationTermsText;            // 단지선택 버튼 뷰
    private TextView termsNavigationTermsText;              // 약관 버튼 뷰
    private TextView termsNavigationAuthText;               // 본인인증 버튼 뷰

    /**
     * The re-auth row's icons. setReAuthNavigationEnabled toggles these together with reTermsText
     * and reAuthText.
     */
    private ImageView termsButtonImageView;     // 약관 버튼
    private ImageView memberButtonImageView;    // 회원정보입력 버튼

    private TextView reTermsText;               // 약관버튼 텍스트
    private TextView reAuthText;                // 본인인증 버튼 텍스트

    private TextView navigationTitleText;       // 상단 타이틀



    /**
     * Android recreates fragments through this no-argument constructor, so all start-up data
     * travels in the arguments Bundle.
     */
    public TermsFragment() {
        // Required empty public constructor
    }


    /**
     * 인스턴스 생성
     *
     * @return TermsFragment
     */
    public static TermsFragment newInstance() {
        // Defaults to the sign-up flow.
        return newInstance(TYPE_SIGN_UP);
    }


    /**
     * 인스턴스 생성
     *
     * @param type TYPE_SIGN_UP: 회원정보입력 TYPE_RE_AUTH: 재인증
     * @return TermsFragment
     */
    public static TermsFragment newInstance(int type) {
        // Passes false for the user-type flag, so onCreate stores "" as the user type.
        return newInstance(type, false);
    }


    /**
     * 인스턴스 생성
     *
     * @param type       TYPE_SIGN_UP: 회원정보입력 TYPE_RE_AUTH: 재인증
     * @param userTypeAM 사용자유형 true: AM
     * @return TermsFragment
     */
    public static TermsFragment newInstance(int type, boolean userTypeAM) {
        TermsFragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        // onCreate reads back both keys: TYPE_TERMS defaults to TYPE_SIGN_UP and TYPE_USER
        // defaults to false.
        args.putInt(TYPE_TERMS, type);
        args.putBoolean(TYPE_USER, userTypeAM);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no TYPE_USER entry, so onCreate's default of false leaves the user type as "". The
     * company code set here is what requestTerms later sends.
     */
    public static TermsFragment newInstance(int type, String code) {
        TermsFragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_TERMS, type);
        args.putString(KEY_COMPANY_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }   // newInstance

    /**
     * Holds a value from the arguments only after onCreate has run; before that it is 0, the same
     * as TYPE_SIGN_UP.
     */
    public int getType() {
        return termsType;
    }


    // 아이콘 레이아웃 보여줌
    // 재인증 처리
    private void showAuthStep() {
        // Switches to the re-auth icon row with the terms step active. The buttons are wired
        // before the terms request so they are ready when the list arrives.
        signUpIconLayout.setVisibility(View.GONE);
        authIconLayout.setVisibility(View.VISIBLE);

        termsButtonImageView.setEnabled(true);
        memberButtonImageView.setEnabled(false);

        setNextClickListeners();
        requestTerms();
    }


    /**
     * 본인인증 스텝 활성화
     *
     * @param authStep 스텝
     */
    private void setAuthNavigationEnabled(boolean authStep) {
        // Moves the sign-up highlight between terms and auth: true enables only the auth icon and
        // label, false enables only the terms ones.
        termsButtonImage.setEnabled(!authStep);
        authButtonImage.setEnabled(authStep);
        termsNavigationTermsText.setEnabled(!authStep);
        termsNavigationAuthText.setEnabled(authStep);
    }


    /**
     * 재인증 스텝 활성화
     *
     * @param authStep 스텝
     */
    private void setReAuthNavigationEnabled(boolean authStep) {
        // Does the same for the re-auth row: true enables the member icon and auth text, and false
        // enables the terms ones.
        termsButtonImageView.setEnabled(!authStep);
        memberButtonImageView.setEnabled(authStep);
        reTermsText.setEnabled(!authStep);
        reAuthText.setEnabled(authStep);
    }

    // 회원정보입력 처리
    private void setSignUpNextClickListeners() {
        nextButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // isValid adds one entry to validationList for each mandatory row left unchecked.
                // Only when none are missing does the flow go on to copy the agreements and open
                // verification.
                if (isValid()) {
                    prepareVerification();
                } else {
                    // Lists the entries that isValid just added to validationList in a popup.
                    showValidationPopup(validationList, getString(R.string.HD_0404_01), getString(R.string.HD_0404_03));
                }
            }
        });

        cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Back handling goes to the host activity. The null check covers a click that
                // arrives after the fragment has been detached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }   // setSignUpNextClickListeners

    /**
     * 약관 동의 내용을 가입 요청에 반영한 후 본인인증 다이얼로그 표시
     */
    private void prepareVerification() {
        // These five flags start as "N", so a term type the server did not return is still sent as
        // not agreed. The loop below overwrites only the types that are present.
        signUpRequest.getCondition().setAgreementpersonalinformationyn("N");
        signUpRequest.getCondition().setAgreementserviceuseyn("N");
        signUpRequest.getCondition().setAgreementlocationserviceyn("N");
        signUpRequest.getCondition().setAgreementaddition1yn("N");
        signUpRequest.getCondition().setAgreementreceivingmarketingyn("N");

        if (termsListAdapter != null) {
            for (int i = 0; i < termsListAdapter.getItemCount(); i++) {
                // Only type 0 rows, the titles built in showTerms, carry a check state. The type 1
                // detail rows are skipped.
                if (termsListAdapter.getItems().get(i).getType() == 0) {
                    // Switching on a null String would throw, so the term type first goes through
                    // Utils.nullCheck. Codes matching none of the constants set nothing. For
                    // example, a checked row of type "SU" gives setAgreementserviceuseyn("Y").
                    switch (Utils.nullCheck(termsListAdapter.getItems().get(i).getTermsType())) {
                        case TERMS_TYPE_PRIVATE_INFO:
                            signUpRequest.getCondition().setAgreementpersonalinformationyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_SERVICE_USE:
                            signUpRequest.getCondition().setAgreementserviceuseyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_LOCATION:
                            signUpRequest.getCondition().setAgreementlocationserviceyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_OPTION:
                            signUpRequest.getCondition().setAgreementaddition1yn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_MARKETING:
                            signUpRequest.getCondition().setAgreementreceivingmarketingyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_ADVERTISING:
                            signUpRequest.getCondition().setAgreementadvertisementyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_VOICE:
                            signUpRequest.getCondition().setAgreementvoiceyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                    }
                }
            }
        }

        // Logs the whole request as JSON after the flags are set.
        HLogManager.d(logTag, Utils.convertObjToJSon(signUpRequest));

        if (getBaseActivity() != null) {
            // Opens the sign-up verification dialog with request code 501. Only cancel does
            // anything here: it moves the navigation back to the terms step.
            verifyIdentityDialog = DialogHelper.showVerifyIdentityDialog(getBaseActivity(),
                    getString(R.string.verify_identity_title, getString(R.string.HD_0406_16)), 501, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String message) {

                        }

                        @Override
                        public void resultCancel() {
                            setAuthNavigationEnabled(false);
                        }

                        @Override
                        public void resultFailure(String code) {

                        }
                    });
        }
        // Highlights the auth step as soon as the dialog has been requested. resultCancel above
        // undoes this.
        setAuthNavigationEnabled(true);
    }


    // 회원정보 입력 처리
    // 아이콘 레이아웃 보여줌
    private void showSignUpStep() {
        // Shows the sign-up icon row with only the terms step enabled. The complex, auth and
        // member steps stay disabled.
        signUpIconLayout.setVisibility(View.VISIBLE);
        authIconLayout.setVisibility(View.GONE);

        termsButtonImage.setEnabled(true);
        termsNavigationTermsText.setEnabled(true);
        complexNavigationTermsText.setEnabled(false);
        complexButtonImage.setEnabled(false);
        authButtonImage.setEnabled(false);
        memberButtonImage.setEnabled(false);

        setSignUpNextClickListeners();
        requestTerms();
    }   // showSignUpStep

    // 재인증 처리
    private void setNextClickListeners() {
        // Re-auth counterpart of setSignUpNextClickListeners. On success it opens verification
        // without first copying agreements into signUpRequest; submitAgreements sends them in a
        // separate request later.
        nextButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (isValid()) {
                    showVerifyIdentity();
                } else {
                    showValidationPopup(validationList, getString(R.string.HD_0404_01), getString(R.string.HD_0404_03));
                }
            }
        });
        cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }   // setNextClickListeners

    /**
     * Returns false without checking anything while terms have not loaded, that is, while the
     * adapter is null. Otherwise it returns true only if validationList is empty after the scan.
     */
    private boolean isValid() {
        boolean isValid = false;

        if (termsListAdapter != null) {
            for (int i = 0; i < termsListAdapter.getItemCount(); ++i) {
                // A row counts only if its view type is 0 (a title row), it is mandatory, and it
                // is unchecked.
                if (termsListAdapter.getItemViewType(i) == 0
                        && termsListAdapter.getItems().get(i).isMandatory()
                        && !termsListAdapter.getItems().get(i).isChecked()) {
                    // Every occurrence of the R.string.HD_0401_03 text is removed from the row's
                    // title before the title is listed.
                    String valid = termsListAdapter.getItems().get(i).getTitle().replace(getString(R.string.HD_0401_03), "");
                    validationList.add(new ValidationTypeItemDTO(valid));
                }   // if
            }   // for

            // For example, two mandatory unchecked rows add two entries, so the size is 2 and the
            // method returns false.
            if (validationList.size() > 0) {
                isValid = false;
            } else {
                isValid = true;
            }   // if
        }   // if

        return isValid;
    }   // isValid


    /**
     * Opens the re-auth verification dialog, whose title uses service_use, with request code 501.
     * Cancel moves the re-auth navigation back to the terms step.
     */
    private void showVerifyIdentity() {
        if (getBaseActivity() != null) {
            verifyIdentityDialog = DialogHelper.showVerifyIdentityDialog(getBaseActivity(),
                    getString(R.string.verify_identity_title, getString(R.string.service_use)), 501, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String message) {

                        }

                        @Override
                        public void resultCancel() {
                            setReAuthNavigationEnabled(false);
                        }

                        @Override
                        public void resultFailure(String code) {

                        }
                    });
        }
        // Highlights the member step as soon as the dialog is requested; cancel reverts it.
        setReAuthNavigationEnabled(true);
    }   // showVerifyIdentity

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new request object is made on every create, so data from earlier verification does not
        // carry over.
        signUpRequest = new SignUpRequestDTO();
        signUpRequest.setCondition(new SignUpRequestDTO.Condition());

        if (getArguments() != null) {
            // A true TYPE_USER flag gives the user type "AM", and a false or missing flag gives
            // "".
            signUpRequest.getCondition().setUsertypecd(getArguments().getBoolean(TermsFragment.TYPE_USER, false) ? "AM" : "");
            termsType = getArguments().getInt(TYPE_TERMS, TYPE_SIGN_UP);
            companyCode = getArguments().getString(KEY_COMPANY_CODE, "");
        }   // if
    }   // onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here. Listeners and data are set in onActivityCreated, after every view
        // field is assigned.
        View v = inflater.inflate(R.layout.fragment_terms, container, false);
        nextButton = v.findViewById(R.id.terms_next_btn);
        cancelButton = v.findViewById(R.id.terms_cancel_btn);

        termsRecyclerView = v.findViewById(R.id.terms_rv_list);
        allAgreeCheckBox = v.findViewById(R.id.terms_all_agree_check_box);
        allAgreeLayout = v.findViewById(R.id.terms_all_agree_check_box_layout);

        signUpIconLayout = v.findViewById(R.id.terms_sign_up_icon_layout);
        authIconLayout = v.findViewById(R.id.terms_auth_icon_layout);

        complexButtonImage = v.findViewById(R.id.complex_button_image_view);
        termsButtonImage = v.findViewById(R.id.terms_button_image_view);
        authButtonImage = v.findViewById(R.id.auth_button_image_view);
        memberButtonImage = v.findViewById(R.id.member_button_image_view);

        memberButtonImageView = v.findViewById(R.id.member_button_imageview);
        termsButtonImageView = v.findViewById(R.id.terms_button_imageview);

        complexNavigationTermsText = v.findViewById(R.id.complex_navigation_terms_text_view);
        termsNavigationTermsText = v.findViewById(R.id.terms_navigation_terms_text_view);
        termsNavigationAuthText = v.findViewById(R.id.terms_navigation_auth_text_view);

        reTermsText = v.findViewById(R.id.terms_re_terms_text);
        reAuthText = v.findViewById(R.id.terms_re_auth_text);

        navigationTitleText = v.findViewById(R.id.terms_navigation_title_text);
        return v;
    }   // onCreateView


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The validation list is created before the step wires the next button, because that
        // button's handler adds to it.
        createValidationList();
        advanceStep();
        // Runs after the step is chosen and can replace the layout's default title.
        setNavigationTitle();
    }   // onActivityCreated


    /**
     * 법정 대리인 본인인증 처리
     *
     * @param infoDTO 인증데이터
     */
    public void setLegalRepresentativeInfo(final VerifyIdentityDTO infoDTO) {
        // A null infoDTO shows only an error dialog and leaves signUpRequest unchanged.
        if (infoDTO != null) {

            // Copies the user name stored earlier by setVerifyIdentityData into the DTO, so the
            // legal representative dialog receives it.
            infoDTO.setMemberName(signUpRequest.getCondition().getUsernm());

            // Records the representative's result sequence and CI in the request before any
            // confirmation. If the dialogs are cancelled these values stay, but
            // representativeverificationyn stays "N".
            signUpRequest.getCondition().setRepresentativekeyvalu(infoDTO.getResSeq());
            signUpRequest.getCondition().setRepresentativecivalu(infoDTO.getCi());

            // Shows a confirmation dialog first. Only its success opens the legal representative
            // dialog, and only that dialog's success sets the flag to "Y" and completes
            // verification. Every cancel or failure ends the flow.
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                    0,
                    getString(R.string.UNKNOWN_CODE_69, getString(R.string.user_info_legal_representative_agree)),
                    "",
                    new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String message) {
                            DialogHelper.showLegalRepresentativeDialog(getBaseActivity(), infoDTO, new OnDialogResultListener() {

                                @Override
                                public void resultSuccess(String message) {
                                    signUpRequest.getCondition().setRepresentativeverificationyn("Y");

                                    completeVerification();
                                }

                                @Override
                                public void resultCancel() {

                                }

                                @Override
                                public void resultFailure(String code) {

                                }
                            });
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String code) {

                        }
                    });
        } else {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                    1,
                    getString(R.string.UNKNOWN_CODE_65),
                    "",
                    null);
        }
    }   // setLegalRepresentativeInfo

    /**
     * verify identity callback..
     *
     * @param infoDTO 인증데이터
     */
    public void setVerifyIdentityData(final VerifyIdentityDTO infoDTO) throws Exception {
        // infoDTO and its name must not be null. The name is URL-decoded as UTF-8, so for example
        // "A+B" becomes "A B".
        HLogManager.d(logTag, "[setVerifyIndentityData]");

        String userNm = "";

        try {
            userNm = URLDecoder.decode(infoDTO.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

            HLogManager.d("dev.user", e.getMessage());
            // UTF-8 is a charset every Java platform must support, so this rethrow is reached only
            // if decode itself reports the encoding as unsupported.
            throw e;
        }

        signUpRequest.getCondition().setUsernm(userNm);
        signUpRequest.getCondition().setMobilephoneno(infoDTO.getMobileNo());
        signUpRequest.getCondition().setBirthdd(infoDTO.getBirthdate());
        // A gender value of "1" gives "M", and any other value gives "F".
        signUpRequest.getCondition().setGendercd(Utils.nullCheck(infoDTO.getGender()).equals("1") ? "M" : "F");
        signUpRequest.getCondition().setVerificationyn("Y");
        signUpRequest.getCondition().setVerificationdt(Utils.getCurrentDateForAuth());
        signUpRequest.getCondition().setVerificationkeyvalu(infoDTO.getResSeq());
        signUpRequest.getCondition().setVerificationcivalu(infoDTO.getCi());
        // Starts at "N" on each verification. Only the legal representative success path in
        // setLegalRepresentativeInfo sets it to "Y".
        signUpRequest.getCondition().setRepresentativeverificationyn("N");

        /**
         * 1. isEightAge 해당 - 오류 메세지
         * 2. isFourTeenAge 해당 - 법정대리인 인증 진행
         * 3. 그 외 - 인증 완료 처리
         */

        if (Utils.isEightAge(infoDTO.getBirthdate())) {
            // When Utils.isEightAge is true, only an error dialog is shown and
            // completeVerification is never reached. The fields set above stay in signUpRequest.
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                    1,
                    getString(R.string.UNKNOWN_CODE_66),
                    "",
                    null);
        } else {
            // When Utils.isFourTeenAge is true, the first verification dialog is closed and, after
            // the prompt, a second one opens with request code 502 and no listener. Its data comes
            // back through setLegalRepresentativeInfo.
            if (Utils.isFourTeenAge(infoDTO.getBirthdate())) {
                if (verifyIdentityDialog != null) {
                    // dismissAllowingStateLoss does not throw if the activity has already saved
                    // its state.
                    verifyIdentityDialog.dismissAllowingStateLoss();
                }
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                        2,
                        getString(R.string.UNKNOWN_CODE_67),
                        "",
                        new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String message) {
                                verifyIdentityDialog = DialogHelper.showVerifyIdentityDialog(getBaseActivity(),
                                        getString(R.string.verify_identity_title_2, getString(R.string.user_info_legal_representative_agree)),
                                        502,
                                        null);
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String code) {

                            }
                        });
            } else {
                // In every other case, success, cancel and failure of this notice dialog all lead
                // to completeVerification.
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                        0,
                        getString(R.string.UNKNOWN_CODE_68, getTermsTitle()),
                        "",
                        new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String message) {
                                completeVerification();
                            }

                            @Override
                            public void resultCancel() {
                                completeVerification();
                            }

                            @Override
                            public void resultFailure(String code) {
                                completeVerification();
                            }
                        });
            }   // if
        }   // if
    }   // setVerifyIdentityData

    /**
     * Any termsType other than the two constants does nothing here.
     */
    private void completeVerification() {
        switch (termsType) {
            case TYPE_SIGN_UP:
                if (verifyIdentityDialog != null) {
                    verifyIdentityDialog.dismissAllowingStateLoss();
                }
                // Sign-up goes on to member information entry, passing 0 and the filled
                // signUpRequest.
                getBaseActivity().goToFragment(UserInfoFragment.newInstance(0, signUpRequest));
                break;
            case TYPE_RE_AUTH:
                if (verifyIdentityDialog != null) {
                    verifyIdentityDialog.dismissAllowingStateLoss();
                }
                // Re-auth goes on to posting the member auth, then the agreements, then sign-in.
                setOldMemberAuth();
                break;
        }
    }

    /**
     * 재인증 회원 정보 서버 업데이트 확인
     */
    public void setOldMemberAuth() {
        // Posts signUpRequest and, on success, closes the progress bar and submits the agreements.
        // Only the success callback is handled here.
        showLoadingProgressBar();
        NetRetrofit.getInstance().getService().setOldMemberAuth(signUpRequest).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
            @Override
            public void onSuccess(BaseResponseDTO result) {
                closeLoadingProgressBar();
                submitAgreements();
            }
        }));
    }


    /**
     * Chooses the step from termsType; each branch ends by requesting terms.
     */
    private void advanceStep() {
        switch (termsType) {
            case TYPE_SIGN_UP:
                showSignUpStep();
                break;
            case TYPE_RE_AUTH:
                showAuthStep();
                break;
        }
    }   // advanceStep


    /**
     * Does nothing if the fragment is no longer attached to a base activity.
     */
    private void goToSignIn() {
        if (getBaseActivity() != null) {
            getBaseActivity().goToSignInActivity();
        }   // if
    }   // goToSignIn


    /**
     * Sends the fixed app type "HIOT" and companyCode. The response goes to showTerms, which
     * closes the progress bar opened here.
     */
    private void requestTerms() {
        showLoadingProgressBar();
        TermsRequestDTO termsRequest = new TermsRequestDTO();
        termsRequest.setCondition(new TermsRequestDTO.Condition());
        termsRequest.getCondition().setApptypecd("HIOT");
        termsRequest.getCondition().setTermscompanycd(companyCode);
        HLogManager.d(logTag, "[TermsRequestDTO]" + Utils.convertObjToJSon(termsRequest));
        NetRetrofit.getInstance().getService().getSignUpTerms(termsRequest).enqueue(new RetrofitCallBack<>(new OnSuccessListener<TermsResponseDTO>() {
            @Override
            public void onSuccess(TermsResponseDTO response) {
                showTerms(response);
            }   // onSuccess
        }));
    }   // requestTerms

    private void showTerms(TermsResponseDTO terms) {
        closeLoadingProgressBar();
        // A missing response or an empty term list shows a dialog, and every result of that dialog
        // finishes the host activity.
        if (Utils.isEmpty(terms) || Utils.isEmpty(terms.getServiceterms())) {
            if (getBaseActivity() != null) {
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                        1,
                        getString(R.string.empty_terms_title),
                        "",
                        new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String message) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }   // if
                            }   // void resultSuccess(String message)

                            @Override
                            public void resultCancel() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }   // if
                            }// void resultCancel()

                            @Override
                            public void resultFailure(String code) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }   // if
                            }   // void resultFailure(String code)
                        });

            }   // if
        } else {
            // Each server term becomes one type 0 title row that owns a single type 1 detail row.
            // For example, three terms give three top-level items, each with one detail child.
            List<TermsItemDTO> items = new ArrayList<>();
            for (TermsResponseDTO.ServiceTerms term : terms.getServiceterms()) {
                List<TermsItemDTO> detailList = new ArrayList<>();
                // The detail row carries the term's content, type and notice text. Its flag is
                // true only when the notice text is not empty.
                detailList.add(new TermsItemDTO(1,
                        term.getTermscntn(),
                        term.getTermstype(),
                        term.getTermsNoticeCntn(),
                        !Utils.isEmpty(term.getTermsNoticeCntn())));
                // A mandatoryyn of "Y", in any case, makes the row mandatory.
                items.add(new TermsItemDTO(0, term.getTermsnm(), term.getMandatoryyn().equalsIgnoreCase("Y"), term.getTermstype(), detailList));
            }   // for

            termsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            termsListAdapter = new TermsListAdapter(items, allAgreeCheckBox, new OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // The click position is used as an index into items, and that row's term type
                    // selects the detail screen opened for companyCode.
                    CommonOpener.openTermsDetailActivity(getBaseActivity(), 0, items.get(position).getTermsType(), true, "", companyCode);
                }
            });

            termsRecyclerView.setAdapter(termsListAdapter);
            // Setting the pool size to 0 for view types 0 and 1 means scrapped rows of either type
            // are not kept for reuse.
            termsRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            termsRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
            allAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the box's state after the click, so checking it selects every row and
                    // unchecking it clears every row.
                    termsListAdapter.typeTitleNotifyDataSetChanged(allAgreeCheckBox.isChecked());
                }   // void onClick(View v)
            });

            allAgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allAgreeCheckBox.performClick();
                }   // void onClick(View v)
            });

        }   // if
    }   // showTerms


    /**
     * Returns the same title string that the matching verification dialog uses: HD_0406_16 for
     * sign-up and service_use otherwise.
     */
    private String getTermsTitle() {
        return getString(termsType == TYPE_SIGN_UP ? R.string.HD_0406_16 : R.string.service_use);
    }   // getTermsTitle

    private void submitAgreements() {
        // With no adapter or no rows, nothing is posted and the flow goes straight to sign-in.
        if (termsListAdapter != null && termsListAdapter.getItemCount() > 0) {
            TermsAgreeRequestDTO termsAgree = new TermsAgreeRequestDTO();
            termsAgree.setCondition(new TermsAgreeRequestDTO.Condition());

            // Rebuilds the flags from the current check states into a separate
            // TermsAgreeRequestDTO. Unlike prepareVerification, it does not preset "N" first.
            for (int i = 0; i < termsListAdapter.getItemCount(); i++) {
                if (termsListAdapter.getItems().get(i).getType() == 0) {
                    switch (Utils.nullCheck(termsListAdapter.getItems().get(i).getTermsType())) {
                        case TERMS_TYPE_PRIVATE_INFO:
                            termsAgree.getCondition().setAgreementpersonalinformationyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_SERVICE_USE:
                            termsAgree.getCondition().setAgreementserviceuseyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_LOCATION:
                            termsAgree.getCondition().setAgreementlocationserviceyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_OPTION:
                            termsAgree.getCondition().setAgreementaddition1yn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_MARKETING:
                            termsAgree.getCondition().setAgreementreceivingmarketingyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_ADVERTISING:
                            termsAgree.getCondition().setAgreementadvertisementyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                        case TERMS_TYPE_VOICE:
                            termsAgree.getCondition().setAgreementvoiceyn(termsListAdapter.getItems().get(i).isChecked() ? "Y" : "N");
                            break;
                    }
                }
            }

            showLoadingProgressBar();
            // Sign-in opens only after this request succeeds.
            NetRetrofit.getInstance().getService().exeTermsAgree(termsAgree).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
                @Override
                public void onSuccess(BaseResponseDTO response) {
                    closeLoadingProgressBar();
                    goToSignIn();
                }   // onSuccess
            }));
        } else {
            goToSignIn();
        }
    }   // submitAgreements

    private void setNavigationTitle() {
        // The title changes only when the fragment is attached, a complex is selected, and that
        // complex's type code is not "HL" (ignoring case). Otherwise the layout's default title
        // stays.
        if (getActivity() != null
                && HApplication.getInstance().getSelectedComplex() != null
                && !Utils.nullCheck(HApplication.getInstance().getSelectedComplex().getComplextypecd()).equalsIgnoreCase("HL")) {
            String title = getString(R.string.HD_0401_02);
            // HD_0401_02 is passed through Utils.changeComplexName together with the selected
            // complex's type name.
            navigationTitleText.setText(Utils.changeComplexName(getActivity(), title, HApplication.getInstance().getSelectedComplex().getComplextypenm()));
        }
    }   // setNavigationTitle

}   // TermsFragment
