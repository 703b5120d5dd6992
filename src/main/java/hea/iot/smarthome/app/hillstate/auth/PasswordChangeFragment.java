/*
 * Password change screen: it collects the new password, its confirmation and, in one mode, the old
 * password, checks them as the user types, and sends the change to the server. newInstance packs
 * the request and the temporary-password value into arguments, onCreate unpacks them, onCreateView
 * binds the views, and onActivityCreated sets labels, then wires listeners and watchers in that
 * order. The two text watchers keep the static pwSameValid flag current, and savePassword reads it
 * instead of comparing the fields again. The static isCheckChange flag decides whether cancel
 * skips the change on the server or asks for confirmation and closes the activity.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.ChangePwRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.ValidatorEditText;

public class PasswordChangeFragment extends BaseFragment {

    /**
     * Argument key for the temporary-password marker; updateLabels treats the value ALREADY, in
     * any case, as the mode that shows the old-password row.
     */
    public static final String TEMP_PW = "temp_pw";
    /**
     * Despite the name, this key stores the whole ChangePwRequestDTO, not just a user id.
     */
    private static final String USER_ID = "userId";

    private Toolbar toolbar;
    private TextView titleView;
    private LinearLayout alreadyPwLayout; // 기존 비밀번호
    private ValidatorEditText alreadyPwEdit;
    private TextView alreadyPwDetailText;

    private CustomButton backButton;
    private Button cancelButton;
    private Button okButton;

    private ValidatorEditText newPwEdit;
    private ValidatorEditText checkPwEdit;
    private TextView pwValidText;
    private TextView validationDetailText; // description

    /**
     * Read from arguments; savePassword and the cancel path fill its condition in place before
     * sending, so both calls share this one object.
     */
    private ChangePwRequestDTO request;
    private String tempPw;

    /**
     * Also stores tempPw and writes isChange into the static isCheckChange, which every instance
     * of this fragment then reads.
     */
    public static PasswordChangeFragment newInstance(ChangePwRequestDTO request, boolean isChange, String tempPw) {
        PasswordChangeFragment fragment = new PasswordChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_ID, request);
        bundle.putString(TEMP_PW, tempPw);
        fragment.setArguments(bundle);
        isCheckChange = isChange;
        return fragment;
    }

    /**
     * Stores only the request, so tempPw later reads as an empty string and isCheckChange keeps
     * whatever value an earlier call left.
     */
    public static PasswordChangeFragment newInstance(ChangePwRequestDTO request) {
        PasswordChangeFragment fragment = new PasswordChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_ID, request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_change, container, false);

        toolbar = view.findViewById(R.id.pw_change_toolbar);

        titleView = view.findViewById(R.id.pw_title);

        alreadyPwLayout = view.findViewById(R.id.pw_already_layout);
        alreadyPwEdit = view.findViewById(R.id.already_pw_edit);
        alreadyPwDetailText = view.findViewById(R.id.already_pw_validation_detail_text);

        backButton = view.findViewById(R.id.pw_change_back_btn);

        cancelButton = view.findViewById(R.id.pw_change_cancel_btn);
        okButton = view.findViewById(R.id.pw_change_ok_btn);

        newPwEdit = view.findViewById(R.id.pw_change_pw_edit);

        checkPwEdit = view.findViewById(R.id.pw_change_pw_check_edit);

        pwValidText = view.findViewById(R.id.pw_change_pw_valid_text);

        validationDetailText = view.findViewById(R.id.pw_change_validation_detail_text);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onCreate and onCreateView have run by now, so tempPw and every bound view are ready
        // before updateLabels and the listeners use them.
        super.onActivityCreated(savedInstanceState);

        getBaseActivity().setToolbar(toolbar);

        // 초기화
        createValidationList();

        updateLabels();

        // listener
        setClickListeners();

        // watcher
        addTextWatchers();
    }

    /**
     * Each watcher recomputes pwSameValid on every edit and drives the icons and the single shared
     * message line pwValidText, so the field edited last decides which message shows.
     */
    private void addTextWatchers() {
        // 신규 비밀번호
        newPwEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Untrimmed comparison with the other field's current text; savePassword relies on
                // this result later.
                pwSameValid = charSequence.toString().equals(checkPwEdit.getText().toString());
                if (Utils.isValidPwd(charSequence)) {
                    newPwEdit.setErrorIconVisible(false);
                    newPwEdit.setOkIconVisible(true);
                    pwValidText.setVisibility(View.GONE);

                    // A mismatch is flagged only once the confirm field has text, so typing a
                    // valid new password before filling the confirm field shows no error.
                    if (pwSameValid) {
                        newPwEdit.setErrorIconVisible(false);
                        newPwEdit.setOkIconVisible(true);
                        checkPwEdit.setErrorIconVisible(false);
                        checkPwEdit.setOkIconVisible(true);
                        pwValidText.setVisibility(View.GONE);
                    } else {
                        // 신규 비밀번호 <-> 비밀번호 확인: 서로 일치하지 않는 경우
                        if (!checkPwEdit.getText().toString().isEmpty()) {
                            checkPwEdit.setOkIconVisible(false);
                            checkPwEdit.setErrorIconVisible(true);
                            pwValidText.setVisibility(View.VISIBLE);
                            pwValidText.setText(getString(R.string.MSG_011));
                        }
                    }
                } else {
                    // password format is invalid
                    newPwEdit.setOkIconVisible(false);
                    newPwEdit.setErrorIconVisible(true);
                    pwValidText.setVisibility(View.VISIBLE);
                    pwValidText.setText(getString(R.string.MSG_093));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 비밀번호 확인
        checkPwEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pwSameValid = charSequence.toString().equals(newPwEdit.getText().toString());
                // Match is checked before format here: if both fields hold the same text but
                // isValidPwd rejects it, both fields get error icons and MSG_093.
                if (pwSameValid) {
                    newPwEdit.setErrorIconVisible(false);
                    newPwEdit.setOkIconVisible(true);
                    checkPwEdit.setErrorIconVisible(false);
                    checkPwEdit.setOkIconVisible(true);
                    pwValidText.setVisibility(View.GONE);
                    if (Utils.isValidPwd(charSequence)) {
                        checkPwEdit.setErrorIconVisible(false);
                        checkPwEdit.setOkIconVisible(true);
                        pwValidText.setVisibility(View.GONE);
                    } else {
                        // password format is invalid
                        newPwEdit.setOkIconVisible(false);
                        newPwEdit.setErrorIconVisible(true);
                        checkPwEdit.setOkIconVisible(false);
                        checkPwEdit.setErrorIconVisible(true);
                        pwValidText.setVisibility(View.VISIBLE);
                        pwValidText.setText(getString(R.string.MSG_093));
                    }
                } else {
                    // passwords don't match
                    checkPwEdit.setOkIconVisible(false);
                    checkPwEdit.setErrorIconVisible(true);
                    pwValidText.setVisibility(View.VISIBLE);
                    pwValidText.setText(getString(R.string.MSG_011)); // 공통 : no same
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Static, so it is shared by all instances and keeps its value after this fragment is gone; it
     * starts false until either watcher runs.
     */
    private static boolean pwSameValid;

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isCheckChange set, cancel sends changePw with passyn Y and opens the main
                // screen on success; otherwise it shows a confirmation dialog whose success leads
                // to promptCompletion.
                if (isCheckChange) {
                    request.getCondition().setPassyn("Y");
                    NetRetrofit.getInstance().getService().changePw(request)
                        .enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserInfoModifyResponseDTO>() {
                            @Override
                            public void onSuccess(UserInfoModifyResponseDTO response) {
                                closeLoadingProgressBar();
                                CommonOpener.openMainActivity(getActivity());
                            }
                        }));

                } else {
                    // 확인 다이얼로그 - cancel
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                            6,
                            getString(R.string.HD2_0501_09),
                            getString(R.string.HD2_0501_10) + "\n\n" + getString(R.string.HD2_0501_09), new OnDialogResultListener() {
                                @Override
                                public void resultSuccess(String resData) {
                                    promptCompletion();
                                }

                                @Override
                                public void resultCancel() {
                                }

                                @Override
                                public void resultFailure(String errorMsg) {

                                }
                            });
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePassword();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request stays null if USER_ID is absent, and getString with a default turns a
        // missing or null TEMP_PW into an empty string, so updateLabels can call equalsIgnoreCase
        // on it.
        if (getArguments() != null) {
            if (getArguments().containsKey(USER_ID)) {
                request = (ChangePwRequestDTO) getArguments().getSerializable(USER_ID);
            }

            tempPw = getArguments().getString(TEMP_PW, "");
        }
    }

    /**
     * Written only by the three-argument newInstance; being static, it applies to every later
     * instance until that factory is called again.
     */
    private static boolean isCheckChange = false;

    private void updateLabels() {
        String des = getString(R.string.HD_0406_09) + " " + getString(R.string.HD_0406_10);

        validationDetailText.setText(des);

        // For example "already" or "ALREADY" changes the title and the cancel label and shows the
        // old-password row; any other value, including the empty default, keeps the layout's
        // defaults.
        if (tempPw.equalsIgnoreCase("ALREADY")) {
            titleView.setText(getString(R.string.HD2_0501_08));
            cancelButton.setText(getString(R.string.HD_0102_08));
            alreadyPwLayout.setVisibility(View.VISIBLE);
        }
    }

    // required fields check; collects missing entries into the validation list
    private boolean isValid() {
        if (newPwEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_7102_04)));
        }
        if (checkPwEdit.getText().toString().isEmpty()) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_7102_06)));
        }
        // Example: with both fields blank two entries are added, the size is 2 and the result is
        // false, so savePassword shows them in the validation popup.
        return validationList.size() <= 0;
    }

    /**
     * Checks the format with Utils.validatePw, a different helper from the watchers' isValidPwd,
     * then the match flag kept by the watchers; it stops at the first failure, so only one message
     * shows.
     */
    private boolean validatePassword() {
        if (!Utils.validatePw(newPwEdit.getText().toString())) {
            newPwEdit.setOkIconVisible(false);
            newPwEdit.setErrorIconVisible(true);
            pwValidText.setVisibility(View.VISIBLE);
            pwValidText.setText(getString(R.string.MSG_093));

            return false;
        }

        if (!pwSameValid) {
            checkPwEdit.setOkIconVisible(false);
            checkPwEdit.setErrorIconVisible(true);
            pwValidText.setVisibility(View.VISIBLE);
            pwValidText.setText(getString(R.string.MSG_011));

            return false;
        }

        return true;
    }

    private void savePassword() {
        // Order matters: required fields first, then format and match, and only then the progress
        // bar and the request, so a failed check never leaves the bar showing.
        if (isValid()) {

            if (!validatePassword()) return;

            showLoadingProgressBar();
            // Once pwSameValid holds, the confirm text equals the new password, so reading the
            // confirm field for both values sends the new password with surrounding spaces
            // dropped.
            request.getCondition().setPasswordvalu(checkPwEdit.getText().toString().trim());
            // The old password is read even when alreadyPwLayout stays hidden.
            request.getCondition().setOldpasswordvalu(alreadyPwEdit.getText().toString().trim());
            request.getCondition().setNewpasswordvalu(checkPwEdit.getText().toString().trim());
            NetRetrofit.getInstance().getService().setUser(request).
                    enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserInfoModifyResponseDTO>() {
                        @Override
                        public void onSuccess(UserInfoModifyResponseDTO response) {
                            HLogManager.d(logTag, "response=" + Utils.convertObjToJSon(response));
                            closeLoadingProgressBar();

                            // Takes the key from the first element of the response's user list and
                            // saves it to preferences before the completion dialog appears.
                            HPreference.setUserKeyValuStorage(getActivity(), response.getUser().get(0).getUserkeyvalu());

                            // Only after the user accepts this dialog does the screen move on to
                            // sign-in.
                            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                                    0,
                                    getString(R.string.MSG_077),
                                    "", new OnDialogResultListener() {
                                        @Override
                                        public void resultSuccess(String resData) {
                                            // 반영 후에 로그인화면 으로 이동
                                            if (getActivity() != null) {
                                                getBaseActivity().goToSignInActivity();
                                            }
                                        }

                                        @Override
                                        public void resultCancel() {

                                        }

                                        @Override
                                        public void resultFailure(String errorMsg) {

                                        }
                                    });
                        }
                    }));
        } else {
            // 필수값 체크 다이얼로그 - invalid
            showValidationPopup(validationList, getString(R.string.HD_0408_02), getString(R.string.HD_0207_03));
        }
    }

    private void promptCompletion() {
        // End of the cancel path when isCheckChange is false: accepting the MSG_078 dialog
        // finishes the hosting activity, and no change request is sent.
        DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                0,
                getString(R.string.MSG_078),
                "", new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String resData) {
                        getActivity().finish();
                    }

                    @Override
                    public void resultCancel() {
                    }

                    @Override
                    public void resultFailure(String errorMsg) {
                    }
                });
    }

}
