/*
 * Drives one screen that serves both account-ID recovery and password recovery, picked by an
 * integer type passed in the fragment arguments. onCreate reads the type, onCreateView binds the
 * views, and onActivityCreated sets up listeners, loads the complex list and then applies the
 * mode-specific layout and find-button handler. The find button validates the form and opens the
 * identity-verification dialog. The verified data comes back through setVerifyIdentityData, which
 * either asks the server for the user's ID or checks the member and moves on to
 * PasswordChangeFragment. The complex adapter, which ID lookup reads, is filled asynchronously by
 * requestComplexList.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.ChangePwRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckSignUpMemberRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.CheckSignUpMemberResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.Complex;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindIdRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.FindIdResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.SelectAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.VerifyIdentityDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FindIdAndPasswordFragment extends BaseFragment {
    // 아이디 찾기와 비밀번호 찾기 화면과 공통으로 사용할 프래그먼트 타입 ID용 변수
    private static String TYPE_FIND_ID_AND_PW = "type_find_id_and_pw";
    public static final int TYPE_FIND_ID = 0; // 아이디 찾기
    public static final int TYPE_FIND_PW = 1; // 비밀번호 찾기
    /**
     * Holds TYPE_FIND_ID or TYPE_FIND_PW; it stays 0, which is TYPE_FIND_ID, when no type argument
     * was supplied, and any other value makes setupByType and setVerifyIdentityData do nothing.
     */
    private int type; // 현재 프래그먼트의 타입

    private Toolbar toolbar;
    private TextView toolbarTitle, titleText;
    private ImageView icon;
    private EditText idEdit, nameEdit, phoneMiddle, phoneLast;
    private SelectEditText phoneFirst, dongEdit, hoEdit, aptEdit;
    private Button findButton;
    private CustomButton backButton;
    private LinearLayout topLayout, complexLayout, idLayout;
    /**
     * Both adapters are built over the same six-entry prefix list in initPhoneAdapters; only
     * phoneAdapter is wired to a click in this class.
     */
    private SelectAdapter phoneAdapter, secondPhoneAdapter;
    // 본인 인증 다이얼로그
    private VerifyIdentityDialog verifyIdentityDialog;

    /*
    * 프래그먼트 타입을 설정하여 새로운 인스턴스를 반환함
    * */
    public static FindIdAndPasswordFragment newInstance(int type){
        // The type goes into the arguments Bundle instead of a field so that onCreate can read it
        // back when the fragment is recreated from saved state.
        FindIdAndPasswordFragment findIdAndPasswordFragment = new FindIdAndPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_FIND_ID_AND_PW, type);
        findIdAndPasswordFragment.setArguments(bundle);

        return findIdAndPasswordFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Every view used below was bound in onCreateView, which runs before this method, so each
        // setup call here can touch the views directly.
        super.onActivityCreated(savedInstanceState);

        // 툴바는 항상 커스텀 설정
        getBaseActivity().setToolbar(toolbar);
        // 상태바 색상을 흰색으로 설정
        getBaseActivity().setStatusBarColor(R.color.color_white);

        // Must exist before any find-button click, because isValid and validateVerifyInputs add
        // their messages to this list and read its size.
        validationList = new ArrayList<>();

        /* 화면 터치 시 키보드 내리기 */
        setHideKeyboardListener();
        /* 핸드폰 번호 맨 앞자리 어댑터 등록 */
        initPhoneAdapters();
        /* 클릭 리스너 설정 */
        setClickListeners();
        /* API 요청 */
        requestComplexList();
        /* 핸드폰 번호 중간 입력 시 포커스 이동 */
        setPhoneWatcher();
        /* 프래그먼트 타입에 따라 설정 달리 세팅 됨 */
        setupByType();
    }

    /**
     * Reads the type before onActivityCreated needs it; when arguments are absent or lack the key,
     * type keeps its default of TYPE_FIND_ID.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check keeps getInt from being used for a key that was never set.
        if (getArguments() != null && getArguments().containsKey(TYPE_FIND_ID_AND_PW))
            type = getArguments().getInt(TYPE_FIND_ID_AND_PW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment machinery, not this method, adds the
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_find_id_and_password, container, false);

        topLayout = view.findViewById(R.id.find_id_and_password_top_layout);
        backButton = view.findViewById(R.id.find_id_and_password_back_btn);
        toolbar = view.findViewById(R.id.find_id_and_password_toolbar);
        toolbarTitle = view.findViewById(R.id.find_id_and_password_toolbar_title);
        titleText = view.findViewById(R.id.find_id_and_password_title_text);
        icon = view.findViewById(R.id.find_id_and_password_icon);
        findButton = view.findViewById(R.id.find_id_and_password_find_btn);
        idLayout = view.findViewById(R.id.find_id_and_password_id_layout);
        complexLayout = view.findViewById(R.id.find_id_and_password_complex_layout);

        // 수정 가능한 EditText와 SelectEditText
        idEdit = view.findViewById(R.id.find_id_and_password_id_edit);
        nameEdit = view.findViewById(R.id.find_id_and_password_name_edit);
        phoneFirst = view.findViewById(R.id.find_id_and_password_phone_1);
        phoneMiddle = view.findViewById(R.id.find_id_and_password_phone_2);
        phoneLast = view.findViewById(R.id.find_id_and_password_phone_3);

        aptEdit = view.findViewById(R.id.find_id_and_password_apt_edit);
        dongEdit = view.findViewById(R.id.find_id_and_password_dong);
        hoEdit = view.findViewById(R.id.find_id_and_password_ho);

        return view;
    }

    /*
     * 프래그먼트 타입에 따라 다른 설정
     */
    private void setupByType() {
        // Runs last in onActivityCreated, so the findButton listener it installs replaces nothing
        // set earlier and the title span is built on a fully bound view.
        switch (type) {
            case TYPE_FIND_ID:
                setupFindIdMode();
                break;
            case TYPE_FIND_PW:
                setupFindPwMode();
                break;
        }
    }

    /*
     * 아이디 찾기 모드
     *
     * 1. 아이디 입력창 숨김
     * 2. 툴바 텍스트 변경
     * 3. 아이콘 변경
     * 4. 버튼 텍스트 변경
     * 5. 버튼 리스너 설정 (본인인증 다이얼로그 띄우기)
     */
    private void setupFindIdMode() {
        // ID lookup does not ask for an ID, so the ID row is removed from the layout; the complex,
        // dong and ho rows stay because requestFindId sends their codes.
        idLayout.setVisibility(View.GONE); // 아이디 레이아웃을 감추기
        toolbarTitle.setText(getString(R.string.HD_0201_09)); // 툴바 텍스트 변경
        icon.setBackgroundResource(R.drawable.img_id); // 이미지 변경
        findButton.setText(getString(R.string.HD_0201_09)); // 버튼 텍스트 변경

        // Only the first line of the string gets styled; for a value like "Find ID\nEnter details"
        // the first line is "Find ID", so both spans cover characters 0 to 7.
        String idText = getString(R.string.HD_0204_01);
        // split("\n")[0] is always a prefix of idText, so indexOf(boldText) finds it at the start
        // of the string.
        String boldText = idText.split("\n")[0];
        // A SpannableStringBuilder lets the colour and size spans cover part of the text, which a
        // plain String cannot.
        SpannableStringBuilder sp = new SpannableStringBuilder(idText);
        // 색변경
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.color_toolbar_title_text)),
                idText.indexOf(boldText),
                idText.indexOf(boldText) + boldText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 텍스트 크기 변경
        sp.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.find_id_pw_title_text)),
                idText.indexOf(boldText), idText.indexOf(boldText) + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;
        titleText.setText(sp);

        // 버튼 리스너 설정
        findButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // isValid checks the ID field only in password mode, so here it checks name, all
                // three phone parts and the apartment, dong and ho fields.
                if (isValid()) {
                    // The returned dialog is kept so verifyForPasswordReset can dismiss it later;
                    // the title is the shared verification template filled with this mode's label.
                    verifyIdentityDialog = DialogHelper.showVerifyIdentityDialog(getBaseActivity(),
                            getString(R.string.verify_identity_title_2, getString(R.string.HD_0201_09)),
                            501, null);
                } else {
                    // validationList now holds one entry per empty field, and the popup lists
                    // them.
                    showValidationPopup(validationList, getString(R.string.HD_0408_02), getString(R.string.HD_0207_03));
                }
            }
        });
    }

    /*
     * 비밀번호 찾기 모드
     *
     * 1. 아이디 레이아웃 보이기, 단지 레이아웃 숨기기
     * 2. 툴바 텍스트 변경
     * 3. 아이콘 변경
     * 4. 버튼 텍스트 변경
     * 5. 본인확인 버튼 리스너 활성화
     */
    private void setupFindPwMode() {
        // Called first so the complex section is hidden and the verification button label and
        // listener are set before the rest of the password-mode styling.
        setupIdVerification();
        idLayout.setVisibility(View.VISIBLE); // 아이디 레이아웃 보이게 하기
        toolbarTitle.setText(getString(R.string.HD_0201_10)); // 툴바 타이틀 변경
        icon.setBackgroundResource(R.drawable.img_pw); // 이미지 변경

        // The same first-line styling as ID mode; the span runs from 0 to the length of the text
        // before the first line break.
        String pwText = getString(R.string.HD_0206_01);
        String boldText = pwText.split("\n")[0];
        SpannableStringBuilder sp = new SpannableStringBuilder(pwText);
        // 색변경
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.color_toolbar_title_text)),
                pwText.indexOf(boldText),
                pwText.indexOf(boldText) + boldText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 텍스트 크기 변경
        sp.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.find_id_pw_title_text)),
                pwText.indexOf(boldText), pwText.indexOf(boldText) + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);;
        titleText.setText(sp);
    }

    /*
     * 화면 터치 시 키보드 내리기
     */
    private void setHideKeyboardListener() {
        // Tapping the background area gives the user a way to dismiss the soft keyboard without
        // pressing back.
        topLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // hideSoftInputFromWindow needs a window token, and any view in this window
                // supplies one, so topLayout's token is used.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
            }
        });
    }

    /*
     * 핸드폰 번호 맨 앞자리 어댑터 설정
     */
    private void initPhoneAdapters() {
        // Each prefix is wrapped in a Complex so SelectAdapter can show it like any other
        // selectable item.
        List<Complex> phoneList = new ArrayList<>();
        phoneList.add(new Complex("010"));
        phoneList.add(new Complex("011"));
        phoneList.add(new Complex("016"));
        phoneList.add(new Complex("017"));
        phoneList.add(new Complex("018"));
        phoneList.add(new Complex("019"));

        // Both adapters are given the same list object.
        phoneAdapter = new SelectAdapter(phoneList);
        secondPhoneAdapter = new SelectAdapter(phoneList);

        // 첫 번째 아이템으로 설정
        phoneAdapter.setLastCheckedPosition(0);
        // Position 0 is "010", so the pre-checked item in the picker and the text set in
        // phoneFirst below agree.
        secondPhoneAdapter.setLastCheckedPosition(0);
        // Fills the first phone part by default, so a user who never opens the picker still passes
        // the empty check on that field.
        phoneFirst.setText("010");
    }

    /*
     * 핸드폰 번호 중간 에딧텍스트, 4자 이상 입력되면 포커스 넘김
     */
    private void setPhoneWatcher() {
        phoneMiddle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves once the trimmed middle part is longer than 3 characters; for
                // example, typing the 4th digit of "1234" moves focus to phoneLast.
                if (phoneMiddle.getText().toString().trim().length() > 3) {
                    phoneLast.requestFocus();
                }
            }
        });
    }

    /*
     * API 요청
     */
    private void requestComplexList() {
        // The progress bar stays up until the complex list arrives and onSuccess closes it.
        showLoadingProgressBar();

        ComplexListRequestDTO complexListRequestDTO = new ComplexListRequestDTO();
        // A Condition with no fields set asks for the complex list without any filter.
        complexListRequestDTO.setCondition(new ComplexListRequestDTO.Condition()); // 빈 객체

        NetRetrofit.getInstance().getService().getComplexList(complexListRequestDTO)
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<ComplexListResponseDTO>() {
                    @Override
                    public void onSuccess(ComplexListResponseDTO complexList) {
                        // createAptAdapter runs only for a response that Utils.isValidResponse
                        // accepts, so aptAdapter is left untouched otherwise.
                        if (Utils.isValidResponse(getContext(), complexList)) {
                            createAptAdapter(complexList);
                        }
                        // Placed outside the validity check so the progress bar closes for both
                        // accepted and rejected responses.
                        closeLoadingProgressBar();
                    }
                }));
    }

    /*
     * 아파트 어댑터 설정
     *
     * @param complexList 단지 리스트를 가지고 있는 Model
     */
    private void createAptAdapter(ComplexListResponseDTO complexList) {
        // When the response's complex list is empty, an adapter over a new empty list is used
        // instead, so aptAdapter is never left null after a valid response.
        if (!Utils.isEmpty(complexList.getComplex()))
            aptAdapter = new SelectAdapter(complexList.getComplex());
        else
            aptAdapter = new SelectAdapter(new ArrayList<Complex>());
    }

    /*
     * 본인 인증 창에서 값을 받아오는 메소드
     *
     * @param verifyIdentityDTO 본인 인증 데이터를 갖고 있는 Model
     */
    public void setVerifyIdentityData(VerifyIdentityDTO verifyIdentityDTO) {
        // Public entry point that receives the result of the verification dialog and sends it to
        // the server call matching the current mode.
        switch (type) {
            case TYPE_FIND_ID:
                requestFindId(verifyIdentityDTO);
                break;
            case TYPE_FIND_PW:
                verifyForPasswordReset(verifyIdentityDTO);
                break;
        }
    }

    /*
     * TYPE_FIND_PW 일 때 본인인증용 api
     *
     * @param verifyIdentityDTO 본인 인증 데이터를 갖고 있는 Model
     */
    private void verifyForPasswordReset(VerifyIdentityDTO verifyIdentityDTO) {
        // Collects the typed member details and the verification result into one request that asks
        // the server whether they match a registered member.
        showLoadingProgressBar();

        CheckSignUpMemberRequestDTO checkSignUpMemberRequestDTO = new CheckSignUpMemberRequestDTO();
        checkSignUpMemberRequestDTO.setCondition(new CheckSignUpMemberRequestDTO.Condition());
        // The ID is trimmed but the name is sent as typed, so surrounding spaces in the name reach
        // the server.
        checkSignUpMemberRequestDTO.getCondition().setUserid(idEdit.getText().toString().trim());
        checkSignUpMemberRequestDTO.getCondition().setUsernm(nameEdit.getText().toString());
        // The three phone parts are joined with no separator; "010", "1234" and "5678" become
        // "01012345678".
        checkSignUpMemberRequestDTO.getCondition().setMobilephoneno(phoneFirst.getText().toString() +
                phoneMiddle.getText().toString() + phoneLast.getText().toString());

        String verificationUsernm = "";
        try {
            // The verified name arrives URL-encoded; if UTF-8 decoding throws, the error is logged
            // and the empty string is sent.
            verificationUsernm = URLDecoder.decode(verifyIdentityDTO.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HLogManager.d("app.debug", e.getMessage());
        }
        checkSignUpMemberRequestDTO.getCondition().setVerificationusernm(verificationUsernm);
        checkSignUpMemberRequestDTO.getCondition().setVerificationmobileno(verifyIdentityDTO.getMobileNo());
        checkSignUpMemberRequestDTO.getCondition().setBirthdd(verifyIdentityDTO.getBirthdate());
        // A gender of "1" is sent as "M", and every other value is sent as "F".
        checkSignUpMemberRequestDTO.getCondition().setGendercd(Utils.nullCheck(verifyIdentityDTO.getGender()).equals("1") ? "M" : "F");
        checkSignUpMemberRequestDTO.getCondition().setVerificationyn("Y");
        // The verification time is taken when this request is built, not when the dialog
        // completed.
        checkSignUpMemberRequestDTO.getCondition().setVerificationdt(Utils.getCurrentDateForAuth());
        checkSignUpMemberRequestDTO.getCondition().setVerificationkeyvalu(verifyIdentityDTO.getResSeq());
        checkSignUpMemberRequestDTO.getCondition().setVerificationcivalu(verifyIdentityDTO.getCi());

        NetRetrofit.getInstance().getService()
                .checkSignUpMember(checkSignUpMemberRequestDTO)
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<CheckSignUpMemberResponseDTO>() {
                    @Override
                    public void onSuccess(CheckSignUpMemberResponseDTO checkSignUpMemberResponseDTO) {
                        // Closed before any checks, so the progress bar goes away even when the
                        // response is rejected or carries no verification entry.
                        closeLoadingProgressBar();
                        // Continues only when the response is accepted and has at least one
                        // verification entry; otherwise nothing further happens on this screen.
                        if (Utils.isValidResponse(getContext(), checkSignUpMemberResponseDTO) &&
                                !Utils.isEmpty(checkSignUpMemberResponseDTO.getVerification())) {
                            // Only the first verification entry is read, and its flag must be "Y"
                            // in either case for the password change to proceed.
                            if (Utils.nullCheck(checkSignUpMemberResponseDTO.getVerification().get(0).getUserverificationyn()).equalsIgnoreCase("Y")) {
                                // 인증이 성공된 경우 본인인증을 했다는 토큰을 받아서 비밀번호 변경 화면으로 넘어감
                                ChangePwRequestDTO changePwRequestDTO = new ChangePwRequestDTO();
                                changePwRequestDTO.setCondition(new ChangePwRequestDTO.Condition());
                                changePwRequestDTO.getCondition().setUserid(idEdit.getText().toString().trim());
                                changePwRequestDTO.getCondition().setVerificationkeyvalu(verifyIdentityDTO.getResSeq());
                                changePwRequestDTO.getCondition().setVerificationcivalu(verifyIdentityDTO.getCi());
                                // Carries the server-issued key together with the verification
                                // resSeq and ci, so the password-change screen can send them along
                                // with the user ID.
                                changePwRequestDTO.getCondition().setUserverificationkeyvalu(checkSignUpMemberResponseDTO.
                                        getVerification().get(0).getUserverificationkeyvalu());

                                // The dialog is null if it was never shown;
                                // dismissAllowingStateLoss avoids an exception if the activity has
                                // already saved its state.
                                if (verifyIdentityDialog != null)
                                    verifyIdentityDialog.dismissAllowingStateLoss();

                                // 비밀번호 재설정 화면으로 이동
                                getBaseActivity().goToFragment(PasswordChangeFragment.newInstance(changePwRequestDTO));
                            } else {
                                // 입력값 일치하지 않는 경우 다이얼로그 띄우기
                                DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                                        1, getString(R.string.UNKNOWN_CODE_72),
                                        getString(R.string.UNKNOWN_CODE_73), null);
                            }
                        }
                    }
                }));
    }

    /*
     * TYPE_FIND_ID(아이디찾기 일 때) 서버에 아이디 찾기 요청
     *
     * @param verifyIdentityDTO 본인 인증 데이터를 갖고있는 Model
     */
    private void requestFindId(VerifyIdentityDTO verifyIdentityDTO) {
        // Sends the typed name and phone with the chosen complex, dong and ho codes plus the
        // verification data, asking the server for the matching user ID.
        showLoadingProgressBar();

        FindIdRequestDTO findIdRequestDTO = new FindIdRequestDTO();
        findIdRequestDTO.setCondition(new FindIdRequestDTO.Condition());
        findIdRequestDTO.getCondition().setUsernm(nameEdit.getText().toString());
        findIdRequestDTO.getCondition().setMobilephoneno(phoneFirst.getText().toString() +
                phoneMiddle.getText().toString() + phoneLast.getText().toString());
        // Reads the codes selected in the three pickers; aptAdapter is set only after
        // requestComplexList has received a valid response.
        findIdRequestDTO.getCondition().setComplexcd(aptAdapter.getClickedItemCode());
        findIdRequestDTO.getCondition().setBuildingno(dongAdapter.getClickedItemCode());
        findIdRequestDTO.getCondition().setHouseholdcd(hoAdapter.getClickedItemCode());

        String verificationUsernm = "";
        try {
            verificationUsernm = URLDecoder.decode(verifyIdentityDTO.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HLogManager.d("app.debug", e.getMessage());
        }
        // Gender follows the same rule as the password path: "1" becomes "M", any other value "F".
        findIdRequestDTO.getCondition().setBirthdd(verifyIdentityDTO.getBirthdate());
        findIdRequestDTO.getCondition().setGendercd(Utils.nullCheck(verifyIdentityDTO.getGender()).equals("1") ? "M" : "F");
        findIdRequestDTO.getCondition().setVerificationyn("Y");
        findIdRequestDTO.getCondition().setVerificationdt(Utils.getCurrentDateForAuth());
        findIdRequestDTO.getCondition().setVerificationkeyvalu(verifyIdentityDTO.getResSeq());
        findIdRequestDTO.getCondition().setVerificationcivalu(verifyIdentityDTO.getCi());

        NetRetrofit.getInstance().getService().findId(findIdRequestDTO)
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<FindIdResponseDTO>() {
                    @Override
                    public void onSuccess(FindIdResponseDTO findIdResponseDTO) {
                        // The result dialog appears only for an accepted response that holds at
                        // least one user; otherwise the screen stays as it is.
                        if (Utils.isValidResponse(getContext(), findIdResponseDTO) &&
                                !Utils.isEmpty(findIdResponseDTO.getUser())) {
                            // Shows the typed name and the first returned user's ID; success
                            // returns to the previous screen, and failure opens password recovery.
                            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                                    4,
                                    nameEdit.getText().toString(),
                                    Utils.nullCheck(findIdResponseDTO.getUser().get(0).getUserid()),
                                    new OnDialogResultListener() {
                                        @Override
                                        public void resultSuccess(String msg) {
                                            // 이전 화면으로 이동
                                            if (getActivity() != null)
                                                getActivity().onBackPressed();
                                        }

                                        @Override
                                        public void resultCancel() {

                                        }

                                        @Override
                                        public void resultFailure(String msg) {
                                            // 비밀번호 찾기 화면으로 이동
                                            if (getActivity() != null) {
                                                // A new activity is opened in password mode and this
                                                // one is finished, so going back does not return to
                                                // the ID result.
                                                CommonOpener.openFindIdAndPasswordActivity(getActivity(),
                                                        FindIdAndPasswordFragment.TYPE_FIND_PW);
                                                getActivity().finish();
                                            }
                                        }
                                    });
                        }
                        // Runs after the dialog is shown or skipped, so the progress bar closes
                        // whatever the response contained.
                        closeLoadingProgressBar();
                    }
                }));
    }

    /*
     * 본인확인 버튼 리스너
     */
    private void setupIdVerification() {
        // Password recovery does not use the complex, dong and ho fields, so the section holding
        // them is hidden.
        complexLayout.setVisibility(View.GONE);
        findButton.setText(getString(R.string.do_verity_identity));

        // 버튼 리스너 설정
        findButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // validateVerifyInputs checks only ID, name and the three phone parts, matching
                // the fields left visible in this mode.
                if (validateVerifyInputs()) {
                    verifyIdentityDialog = DialogHelper.showVerifyIdentityDialog(getBaseActivity(),
                            getString(R.string.verify_identity_title_2, getString(R.string.HD_0201_10)),
                            501, null);
                } else {
                    showValidationPopup(validationList, getString(R.string.HD_0408_02), getString(R.string.HD_0206_02));
                }
            }
        });
    }

    /*
     * 클릭 리스너 설정
     */
    private void setClickListeners() {
        // 핸드폰 번호 맨 앞자리
        phoneFirst.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The selected prefix text is written into phoneFirst by showPhoneNumber.
                showPhoneNumber(phoneFirst, phoneAdapter);
            }
        });
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Uses the activity's back handling, so leaving through this button behaves like
                // the system back key.
                getActivity().onBackPressed();
            }
        });
        // 호
        hoEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                showHoPopup(hoEdit);
            }
        });
        // 동
        dongEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The ho field is passed along with the dong field, so the dong popup can also act
                // on the ho selection.
                showDongPopup(dongEdit, hoEdit);
            }
        });
        // 단지
        aptEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // All three address fields are passed, so the complex popup can act on the dong
                // and ho fields as well.
                showComplexPopup(aptEdit, dongEdit, hoEdit);
            }
        });
    }

    /*
     * 전화번호 관련한 팝업 띄우기
     *
     * @param editText 결과가 들어갈 EditText
     * @param adapter 팝업에 들어갈 아이템 항목
     */
    public void showPhoneNumber(final EditText editText, final SelectAdapter adapter) {
        // Reusable for any phone field: the caller chooses which EditText receives the result and
        // which adapter supplies the choices.
        DialogHelper.showSelectDialog(getBaseActivity(), getString(R.string.HD_0406_15), adapter,
                new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String msg) {
                        // msg is the text of the chosen item, for example "011"; cancel and
                        // failure leave the field unchanged.
                        editText.setText(msg);
                    }

                    @Override
                    public void resultCancel() {

                    }

                    @Override
                    public void resultFailure(String msg) {

                    }
                });
    }

    /*
     * validation 체크
     */
    private boolean isValid() {
        // The ID is required only in password mode; ID lookup hides that field, so it is not
        // checked there.
        if (type == TYPE_FIND_PW) {
            if (idEdit.getText().toString().isEmpty()) {
                validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_04)));
            }
        }

        if (nameEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_13)));
        }

        // One message covers all three phone parts, so any single empty part adds exactly one
        // entry.
        if (phoneFirst.getText().toString().isEmpty() || phoneMiddle.getText().toString().isEmpty() ||
                phoneLast.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_15)));
        }

        if (aptEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_01)));
        }
        if (dongEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_02)));
        }
        if (hoEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_04)));
        }

        // Returns true only when validationList holds no entries after these checks.
        return validationList.size() > 0 ? false : true;
    }

    /*
     * verifyIdentityDialog validation 체크
     */
    private boolean validateVerifyInputs() {
        // The ID check is unconditional here because this method is used only in password mode.
        if (idEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_04)));
        }
        if (nameEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_13)));
        }
        if (phoneFirst.getText().toString().isEmpty() || phoneMiddle.getText().toString().isEmpty() || phoneLast.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0406_15)));
        }

        // Same result rule as isValid: true only when validationList is empty.
        return validationList.size() > 0 ? false : true;
    }
}
