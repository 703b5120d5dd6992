/*
 * Shows a four-digit PIN keypad that either sets a new simple-login PIN, typed twice and compared,
 * or checks a typed PIN against the server. Each key press edits the static password string and
 * lights or clears one of four star indicators. On the fourth digit, handleCompletedInput runs
 * after a short delay and routes to handleSettingPassword or loadLoginInfo, depending on the
 * static simpleLoginType. Views are bound in onCreateView and state is reset in onActivityCreated
 * before the keypad is installed. On destroy it posts a ToggleEvent carrying whether a PIN change
 * succeeded.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SimpleLoginKeyPadDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.setting.adapter.SimpleLoginRecyclerViewAdapter;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwChangeRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwChangeResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginPwCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingResponseDTO;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoginFragment extends BaseFragment {

    /**
     * Values for simpleLoginType, passed in through newInstance and routed on in
     * handleCompletedInput.
     */
    public static final int SETTING_PW = 0;
    public static final int INPUT_PW = 1;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String TYPE_LOGIN = "type_login";
    public static final String TYPE_TOOL_BAR = "type_simple_login_toolbar";
    /**
     * Holds the digits typed so far, from zero to four characters. Being static, it is shared by
     * every instance of this fragment, and it stays null until initState sets it to "".
     */
    private static String password;
    private static int simpleLoginType; // 0: setting password, 1: input password
    private CustomButton backButton;
    private RecyclerView keyPadList;
    private SimpleLoginRecyclerViewAdapter keyPadAdapter;
    private TextView firstPwStar;
    private TextView secondPwStar;
    private TextView thirdPwStar;
    private TextView fourthPwStar;
    private TextView subtitleText;
    private TextView titleText;
    private TextView normalLoginTitleText;
    /**
     * Collects the completed entries in setting mode and is cleared as soon as two have been
     * compared.
     */
    private List<String> inputPasswords;
    /**
     * The confirmed PIN, stored before the server calls so that changeSimpleLoginPassword can send
     * it from inside a callback.
     */
    private String newPassword;
    private Toolbar toolbar;
    private boolean showToolbar;
    /**
     * Set to true only when a PIN change succeeds, and reported through the bus in onDestroy.
     */
    private boolean simpleLoginEnabled;

    /**
     * Puts the mode and toolbar flag into the arguments bundle so that onCreate can copy them into
     * simpleLoginType and showToolbar.
     */
    public static SimpleLoginFragment newInstance(int loginType, boolean showToolbar) {
        SimpleLoginFragment fragment = new SimpleLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_LOGIN, loginType);
        bundle.putBoolean(TYPE_TOOL_BAR, showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    static void setPassword(String password) {
        SimpleLoginFragment.password = password;
    }

    static void setSimpleLoginType(int simpleLoginType) {
        SimpleLoginFragment.simpleLoginType = simpleLoginType;
    }

    /**
     * Sends the trimmed user id and the typed PIN for checking. If the response is verified and
     * the toolbar is shown, the screen switches to setting mode so a new PIN can be chosen.
     * Without the toolbar, the method moves on: it finishes when the main activity is already
     * open, opens the main activity for user type MS or authorization Y, and otherwise opens the
     * family-member authorization screen. A rejected PIN shows MSG_056 in the error colour.
     */
    private void verifySimpleLoginPw(SignInResponseDTO.Login user) {
        showLoadingProgressBar();
        SimpleLoginPwCheckRequestDTO requestDTO = new SimpleLoginPwCheckRequestDTO();
        requestDTO.setCondition(new SimpleLoginPwCheckRequestDTO.Condition());
        requestDTO.getCondition().setUserid(user.getUserid().trim());
        requestDTO.getCondition().setScreenlockpasswordvalu(password);

        NetRetrofit.getInstance().getService().checkSimpleLoginPw(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimpleLoginPwCheckResponseDTO>() {
            @Override
            public void onSuccess(SimpleLoginPwCheckResponseDTO response) {
                // This branch needs a valid response and an attached fragment before it touches
                // any view. An empty verified list leaves the screen as it is, apart from the
                // password reset below.
                if (Utils.isValidResponse(getContext(), response) && isAdded()) {
                    if (!Utils.isEmpty(response.getVerified())) {
                        // Only the first entry of the verified list is checked.
                        if (response.getVerified().get(0).getIsverified().equals("Y")) {
                            if (showToolbar) {
                                // From now on the next four digits reach handleSettingPassword
                                // instead of this check.
                                setSimpleLoginType(SETTING_PW);
                                setPassword("");
                                clearPwStars();
                                setupNormalLoginLink();
                                titleText.setText(getString(R.string.HD_7105_01));
                            } else {
                                HApplication.getInstance().setChangedCookie(true);
                                if (HApplication.getInstance().isOpenedMainActivity()) {
                                    getActivity().finish();
                                } else if (user.getUsertypecd().equalsIgnoreCase("MS")) {
                                    CommonOpener.openMainActivity(getActivity());
                                } else if (user.getAuthorizationyn().equalsIgnoreCase("Y")) {
                                    CommonOpener.openMainActivity(getActivity());
                                } else {
                                    CommonOpener.openAuthFamilyMemberActivity(getActivity());
                                }
                            }
                        } else {
                            subtitleText.setText(getString(R.string.MSG_056));
                            subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                            clearPwStars();
                        }
                    }
                }
                // This runs whatever the outcome, so the next entry starts from an empty string.
                setPassword("");
                closeLoadingProgressBar();
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                // On failure both the typed digits and the stars are cleared so the user can type
                // again.
                HApplication.getInstance().checkRetrofitError(response);
                setPassword("");
                clearPwStars();
            }
        }));
    }

    /**
     * Resets only the indicators. Callers must clear password separately, or the star count and
     * the digit count drift apart.
     */
    private void clearPwStars() {
        firstPwStar.setText("");
        firstPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);

        secondPwStar.setText("");
        secondPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);

        thirdPwStar.setText("");
        thirdPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);

        fourthPwStar.setText("");
        fourthPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);
    }

    /**
     * Verification starts only once LoginUser hands back the current user, because the request
     * needs that user's id.
     */
    private void loadLoginInfo() {
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login user) {
                verifySimpleLoginPw(user);
            }
        });
    }

    /**
     * Called once per completed entry in setting mode. After the first entry the list holds one
     * item, and the screen asks for re-entry with HD_7105_02 and MSG_055. After the second entry
     * the two are compared. For example, "1234" then "1234" match, so newPassword becomes "1234"
     * and the server flow starts. "1234" then "1243" do not match, so MSG_056 shows and the first
     * prompt returns.
     */
    private void handleSettingPassword() {
        inputPasswords.add(password);
        if (inputPasswords.size() == 2) {
            if (inputPasswords.get(0).equals(inputPasswords.get(1))) {
                // Screen lock is switched on first. The PIN itself is sent only from that call's
                // success callback.
                showLoadingProgressBar();
                newPassword = inputPasswords.get(1);
                SimpleLoginSettingRequestDTO requestDTO = new SimpleLoginSettingRequestDTO();
                requestDTO.setCondition(new SimpleLoginSettingRequestDTO.Condition());
                requestDTO.getCondition().setScreenlockyn("Y");
                NetRetrofit.getInstance().getService().simpleLoginOnOff(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimpleLoginSettingResponseDTO>() {
                    @Override
                    public void onSuccess(SimpleLoginSettingResponseDTO response) {
                        changeSimpleLoginPassword();
                        closeLoadingProgressBar();
                    }
                }).setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO response) {
                        HApplication.getInstance().checkRetrofitError(response);
                        clearPwStars();
                    }
                }));
            } else {
                // Set retry setting pw screen
                titleText.setText(getString(R.string.HD_7105_01));
                subtitleText.setText(getString(R.string.MSG_056));
                subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_error_bg));
                clearPwStars();
            }
            // The list is cleared at once rather than after the network reply, so a third entry
            // always starts a fresh pair.
            inputPasswords.clear();
        } else {
            titleText.setText(getString(R.string.HD_7105_02));
            subtitleText.setText(getString(R.string.MSG_055));
            subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_navi_parent_title_text));
            clearPwStars();
        }
        // Clearing the buffer here lets the keypad accept digits again, since input stops at
        // length 4.
        password = "";
    }

    /**
     * Sends newPassword. When the fragment is still attached, it stores the simple-login flag in
     * preferences and marks simpleLoginEnabled. It then either shows the MSG_057 dialog, whose
     * confirm button goes back, or goes straight to the main activity when there is no toolbar.
     */
    private void changeSimpleLoginPassword() {
        showLoadingProgressBar();
        SimpleLoginPwChangeRequestDTO requestDTO = new SimpleLoginPwChangeRequestDTO();
        requestDTO.setCondition(new SimpleLoginPwChangeRequestDTO.Condition());
        requestDTO.getCondition().setScreenlockpasswordvalu(newPassword);

        NetRetrofit.getInstance().getService().changeSimpleLoginPw(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimpleLoginPwChangeResponseDTO>() {
            @Override
            public void onSuccess(SimpleLoginPwChangeResponseDTO response) {
                // If the fragment has been detached by the time the reply arrives, none of the
                // steps below run.
                if (isAdded()) {
                    closeLoadingProgressBar();
                    HPreference.setSimpleLogin(getContext(), true);
                    simpleLoginEnabled = true;
                    if (showToolbar) {
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.MSG_057), "", new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String strResult) {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String strResult) {

                            }
                        });
                    } else {
                        getBaseActivity().goToMainActivity();
                    }
                }
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                HApplication.getInstance().checkRetrofitError(response);
                clearPwStars();
            }
        }));
    }

    /**
     * Restores the default MSG_054 prompt and makes the MSG_095-confirmed link bold and
     * underlined. Confirming its dialog turns simple login off through disableSimpleLogin. It runs
     * at start-up and again after a successful check. In setting mode initState hides this view,
     * but the listener is still attached.
     */
    private void setupNormalLoginLink() {
        subtitleText.setText(getString(R.string.MSG_054));
        subtitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_navi_parent_title_text));

        normalLoginTitleText.setText(getString(R.string.MSG_094));
        normalLoginTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_navi_parent_title_text));

        SpannableString str = new SpannableString(normalLoginTitleText.getText().toString());
        // The span covers the whole text, from 0 up to its length.
        str.setSpan(new UnderlineSpan(), 0, str.length(), 0);

        normalLoginTitleText.setTypeface(normalLoginTitleText.getTypeface(), Typeface.BOLD);
        normalLoginTitleText.setText(str);

        normalLoginTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 2, getString(R.string.MSG_095), "", "",
                        new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String strResult) {
                                disableSimpleLogin();
                            }

                            @Override
                            public void resultCancel() {

                            }

                            @Override
                            public void resultFailure(String strResult) {

                            }
                        });
            }
        });
    }

    /**
     * Forwards taps to the host activity's back handling.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(new OnOneOffClickListener() {

            @Override
            public void onOneClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Builds twelve keys in a three-column grid, giving four rows: 1 to 9, a blank key, 0, and
     * delete. The key code passed back on a click decides whether to edit the buffer.
     */
    private void setupKeyPad() {
        List<SimpleLoginKeyPadDTO> items = new ArrayList<>();
        items.add(new SimpleLoginKeyPadDTO(0, "1", "1"));
        items.add(new SimpleLoginKeyPadDTO(0, "2", "2"));
        items.add(new SimpleLoginKeyPadDTO(0, "3", "3"));
        items.add(new SimpleLoginKeyPadDTO(0, "4", "4"));
        items.add(new SimpleLoginKeyPadDTO(0, "5", "5"));
        items.add(new SimpleLoginKeyPadDTO(0, "6", "6"));
        items.add(new SimpleLoginKeyPadDTO(0, "7", "7"));
        items.add(new SimpleLoginKeyPadDTO(0, "8", "8"));
        items.add(new SimpleLoginKeyPadDTO(0, "9", "9"));
        items.add(new SimpleLoginKeyPadDTO(0));
        items.add(new SimpleLoginKeyPadDTO(0, "0", "0"));
        items.add(new SimpleLoginKeyPadDTO(0, R.drawable.icon_back, "delete"));

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setAutoMeasureEnabled(true);
        keyPadList.setLayoutManager(layoutManager);
        keyPadAdapter = new SimpleLoginRecyclerViewAdapter(items);
        keyPadList.setAdapter(keyPadAdapter);
        keyPadAdapter.setItemClick(new SimpleLoginRecyclerViewAdapter.ItemClick() {
            @Override
            public void onClick(View view, int position, String curKeyCode) {
                // Keys with a null or empty code do nothing.
                if (curKeyCode != null && !curKeyCode.equals("")) {
                    if (curKeyCode.equals("delete")) {
                        // Delete works only below four digits, because once four are typed the
                        // entry is already being handled. For example, with "12" the second star
                        // is cleared and the buffer becomes "1". With an empty buffer nothing
                        // happens.
                        if (password.length() < 4) {
                            if (password.length() != 0) {
                                switch (password.length()) {
                                    case 1:
                                        firstPwStar.setText("");
                                        firstPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);
                                        break;
                                    case 2:
                                        secondPwStar.setText("");
                                        secondPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);
                                        break;
                                    case 3:
                                        thirdPwStar.setText("");
                                        thirdPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_off);
                                        break;
                                }

                                setPassword(password.substring(0, password.length() - 1));
                            }
                        }
                    } else if (password.length() < 4) {
                        setPassword(password + curKeyCode);
                        switch (password.length()) {
                            case 1:
                                firstPwStar.setText("*");
                                firstPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_on);
                                break;
                            case 2:
                                secondPwStar.setText("*");
                                secondPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_on);
                                break;
                            case 3:
                                thirdPwStar.setText("*");
                                thirdPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_on);
                                break;
                            case 4:
                                fourthPwStar.setText("*");
                                fourthPwStar.setBackgroundResource(R.drawable.simple_star_underline_border_on);
                                // Handling is delayed by 300 ms. Until it runs the buffer stays at
                                // length 4, so further digits and delete are ignored.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleCompletedInput();
                                    }
                                }, 300);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes on the static mode. A value other than the two constants does nothing.
     */
    private void handleCompletedInput() {
        switch (simpleLoginType) {
            case INPUT_PW:
                loadLoginInfo();
                break;
            case SETTING_PW:
                handleSettingPassword();
                break;
        }
    }

    /**
     * Sets password to "" before setupKeyPad installs the click handler, which calls
     * password.length(). Without this reset the static field would be null on first use. It also
     * sets the toolbar's visibility, and chooses the input-mode title or hides the normal-login
     * link for setting mode.
     */
    private void initState() {
        simpleLoginEnabled = false;
        password = "";
        inputPasswords = new ArrayList<>();
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        if (simpleLoginType == INPUT_PW) {
            titleText.setText(getString(R.string.HD_7107_01));
        } else {
            normalLoginTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends screenlockyn "N" and, on success, opens the sign-in activity if the fragment still has
     * a host.
     */
    private void disableSimpleLogin() {
        SimpleLoginSettingRequestDTO requestDTO = new SimpleLoginSettingRequestDTO();
        requestDTO.setCondition(new SimpleLoginSettingRequestDTO.Condition());
        requestDTO.getCondition().setScreenlockyn("N");

        NetRetrofit.getInstance().getService().simpleLoginOnOff(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimpleLoginSettingResponseDTO>() {
            @Override
            public void onSuccess(SimpleLoginSettingResponseDTO dto) {
                closeLoadingProgressBar();
                if (getBaseActivity() != null) {
                    getBaseActivity().goToSignInActivity();
                }
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                HApplication.getInstance().checkRetrofitError(response);
            }
        }));
    }

    /**
     * The order here matters. The toolbar and the text views are already bound by onCreateView,
     * initState resets password before the keypad can fire, and setupNormalLoginLink then
     * overwrites the subtitle with the default prompt.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setToolbar(toolbar);
        initState();
        setupNormalLoginLink();
        setupKeyPad();
        setupBackButton();
    }

    /**
     * With the toolbar shown, only this activity finishes, sliding out to the right. Without it,
     * finishAffinity closes this activity and those below it with the same affinity, with no
     * animation.
     */
    public void onBackPressed() {
        if (showToolbar) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_out_to_right);
        } else {
            getActivity().overridePendingTransition(0, 0);
            ActivityCompat.finishAffinity(getActivity());
        }
    }

    /**
     * A missing key keeps the previous value. For the static simpleLoginType that is whatever an
     * earlier instance left behind, and for showToolbar it is false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(TYPE_LOGIN)) {
                simpleLoginType = getArguments().getInt(TYPE_LOGIN);
            }
            if (getArguments().containsKey(TYPE_TOOL_BAR)) {
                showToolbar = getArguments().getBoolean(TYPE_TOOL_BAR);
            }
        }
    }

    /**
     * Every view looked up here is later used without a null check, so the layout must contain all
     * of these ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_simple_login, container, false);
        backButton = root.findViewById(R.id.simple_login_back_btn);
        toolbar = root.findViewById(R.id.simple_login_toolbar);
        titleText = root.findViewById(R.id.simple_login_title);
        subtitleText = root.findViewById(R.id.simple_login_title_text);
        normalLoginTitleText = root.findViewById(R.id.normal_login_title_text);
        keyPadList = root.findViewById(R.id.simple_login_rv_list);
        firstPwStar = root.findViewById(R.id.simple_login_pw_action_1);
        secondPwStar = root.findViewById(R.id.simple_login_pw_action_2);
        thirdPwStar = root.findViewById(R.id.simple_login_pw_action_3);
        fourthPwStar = root.findViewById(R.id.simple_login_pw_action_4);
        return root;
    }

    /**
     * Reports true only if a PIN change succeeded while this instance was alive. Otherwise it
     * reports false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().post(new BusProvider.ToggleEvent(simpleLoginEnabled));
    }

}
