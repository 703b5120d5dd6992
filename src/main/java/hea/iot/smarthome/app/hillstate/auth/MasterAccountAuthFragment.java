/*
 * Links a household to a partner account: the user picks complex, building and unit, enters the
 * partner ID and password, and the code sends them for authentication. onCreate reads nodeCd and
 * partnerAccountCd from the arguments. Once the activity exists, the listeners are wired and
 * loadLoginInfo fills the location from LoginUser and fetches the building list. Each
 * building-list response carries named resource entries that set the guide text, homepage link and
 * input hints. complexCd, buildingNo and householdCd are shared between the prefill path and the
 * login click, and a successful authentication ends in a one-button dialog whose confirm closes
 * the screen.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthHouseHoldResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

import java.util.List;
import java.util.regex.Pattern;

public class MasterAccountAuthFragment extends BaseFragment {

    public static final String KEY_NODE_CD = "key_node_cd";
    public static final String KEY_PARTNER_ACCOUNT_CD = "key_partner_account_cd";

    private TextView guideText;
    private TextView urlText;
    private Button loginButton;
    private String nodeCd;
    private String partnerAccountCd;
    private SelectEditText aptEdit;
    private SelectEditText dongEdit;
    private SelectEditText hoEdit;
    private EditText idEdit;
    private EditText passwordEdit;
    private LinearLayout topLayout;
    /**
     * True when LoginUser held info at load time. In that case the location fields are filled from
     * it, the complex field is locked, and the login click keeps the stored codes instead of the
     * adapter selections.
     */
    private boolean hasLoginInfo;
    /**
     * These three codes go into the authentication request. loadLoginInfo sets them from
     * LoginUser, or the login click sets them from the adapters' clicked items when hasLoginInfo
     * is false.
     */
    private String complexCd;
    private String buildingNo;
    private String householdCd;

    /**
     * Puts both codes in the argument bundle so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static MasterAccountAuthFragment newInstance(String nodeCd, String partnerAccountCd) {
        MasterAccountAuthFragment fragment = new MasterAccountAuthFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NODE_CD, nodeCd);
        args.putString(KEY_PARTNER_ACCOUNT_CD, partnerAccountCd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onCreateView, so every view field used below is already bound. loadLoginInfo
     * comes last because it writes into those views and may start a network request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setStatusBarColor(R.color.color_toolbar_bg);
        createValidationList();
        setupHideKeyboardOnClick();
        setupClickListeners();

        loadLoginInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a missing key leaves that field null instead of
        // failing.
        if (getArguments() != null && getArguments().containsKey(KEY_NODE_CD)) {
            nodeCd = getArguments().getString(KEY_NODE_CD);
        }
        if (getArguments() != null && getArguments().containsKey(KEY_PARTNER_ACCOUNT_CD)) {
            partnerAccountCd = getArguments().getString(KEY_PARTNER_ACCOUNT_CD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds the views; text, visibility and listeners are set later in
        // onActivityCreated.
        View root = inflater.inflate(R.layout.fragment_master_account_auth, container, false);
        loginButton = root.findViewById(R.id.master_account_auth_login_btn);
        aptEdit = root.findViewById(R.id.master_account_auth_apt_edit);
        dongEdit = root.findViewById(R.id.master_account_auth_dong);
        hoEdit = root.findViewById(R.id.master_account_auth_ho);
        idEdit = root.findViewById(R.id.master_account_auth_id_edit);
        passwordEdit = root.findViewById(R.id.master_account_auth_password_edit);
        topLayout = root.findViewById(R.id.master_account_auth_top_layout);
        guideText = root.findViewById(R.id.master_account_guide_master_id_text);
        urlText = root.findViewById(R.id.master_account_auth_url_text);
        return root;
    }

    private void linkifyView(TextView textView) {
        Linkify.addLinks(textView, Linkify.ALL);
        final Pattern tel1Pattern = Pattern.compile("(\\d{4}-\\d{4})");
        String tel1Scheme = "tel://";
        Linkify.addLinks(textView, tel1Pattern, tel1Scheme, null, null);
    }

    /**
     * Maps one resource name to one view. Unknown names change nothing, and a later entry with the
     * same name overwrites an earlier one. The key must be non-null, because a string switch
     * throws NullPointerException on null.
     */
    private void applyGuidance(String key, String value) {
        switch (key) {
            case "guidance_lost":
                guideText.setText(value);
                linkifyView(guideText);
                break;
            case "homepageurl":
                // Undoes the hide done at the start of applyResourceList, so the link appears only
                // when the latest response names a homepage.
                urlText.setVisibility(View.VISIBLE);
                urlText.setText(getString(R.string.move_complex_homepage, value));
                break;
            case "guidance_id":
                idEdit.setHint(value);
                break;
            case "guidance_pw":
                passwordEdit.setHint(value);
                break;
        }
    }

    /**
     * With LoginUser info, the location is fixed to that household: names go into the three
     * fields, codes into the shared fields, and the building list is fetched for the stored
     * complex code. Without info nothing is filled and the complex field stays enabled.
     */
    private void loadLoginInfo() {
        hasLoginInfo = LoginUser.getInstance().getInfo() != null;

        if (hasLoginInfo) {
            aptEdit.setText(LoginUser.getInstance().getInfo().getComplexnm());
            dongEdit.setText(LoginUser.getInstance().getInfo().getBuildingnm());
            hoEdit.setText(LoginUser.getInstance().getInfo().getHouseholdno());

            complexCd = LoginUser.getInstance().getInfo().getComplexcd();
            buildingNo = LoginUser.getInstance().getInfo().getBuildingno();
            householdCd = LoginUser.getInstance().getInfo().getHouseholdcd();

            requestDongList(LoginUser.getInstance().getInfo().getComplexcd());
        }
        aptEdit.setEnabled(!hasLoginInfo);
    }

    /**
     * Shows the loading bar, wraps the complex code in a Condition and enqueues getDongList. Only
     * a success listener is given; on success it closes the bar and passes the response to
     * applyResourceList.
     */
    private void requestDongList(String complexcd) {
        showLoadingProgressBar();
        DongListRequestDTO request = new DongListRequestDTO();
        request.setCondition(new DongListRequestDTO.Condition());
        request.getCondition().setComplexcd(complexcd);
        NetRetrofit.getInstance().getService().getDongList(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<DongListResponseDTO>() {
            @Override
            public void onSuccess(DongListResponseDTO data) {
                closeLoadingProgressBar();
                applyResourceList(data);
            }
        }));
    }

    private void setupClickListeners() {
        hoEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                showHoPopup(hoEdit);
            }
        });

        dongEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // After opening the building popup, this requests the list again for the complex
                // currently clicked in aptAdapter, which refreshes the guidance views for that
                // complex.
                showDongPopup(dongEdit, hoEdit);
                requestDongList(aptAdapter.getClickedItemCode());
            }
        });

        aptEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                showComplexPopup(aptEdit, dongEdit, hoEdit);
            }
        });

        loginButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // isValid adds one message per empty field to validationList. Any message makes
                // the popup below list them instead of sending the request.
                if (isValid()) {
                    // With stored login info, the codes from loadLoginInfo are kept. Otherwise
                    // they come from the items last clicked in aptAdapter, dongAdapter and
                    // hoAdapter.
                    if (!hasLoginInfo) {
                        complexCd = aptAdapter.getClickedItemCode();
                        buildingNo = dongAdapter.getClickedItemCode();
                        householdCd = hoAdapter.getClickedItemCode();
                    }

                    showLoadingProgressBar();

                    AuthHouseHoldRequestDTO request = new AuthHouseHoldRequestDTO();
                    request.setCondition(new AuthHouseHoldRequestDTO.Condition());
                    request.getCondition().setComplexcd(complexCd);
                    request.getCondition().setBuildingno(buildingNo);
                    request.getCondition().setHouseholdcd(householdCd);
                    // ID and password are trimmed before sending, while isValid checks the
                    // untrimmed text. So an entry of only spaces passes validation but is sent
                    // empty.
                    request.getCondition().setPartneruserid(idEdit.getText().toString().trim());
                    request.getCondition().setPartneruserpw(passwordEdit.getText().toString().trim());
                    NetRetrofit.getInstance().getService().authHousehold(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<AuthHouseHoldResponseDTO>() {
                        @Override
                        public void onSuccess(AuthHouseHoldResponseDTO data) {
                            closeLoadingProgressBar();
                            // The confirm result is the only one that acts; cancel and failure do
                            // nothing, leaving the screen open.
                            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.UNKNOWN_CODE_20),
                                    "", getString(R.string.HD_0102_04), new OnDialogResultListener() {
                                        @Override
                                        public void resultSuccess(String code) {
                                            //확인버튼을 클릭시 화면을 닫는다
                                            if (getActivity() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }

                                        @Override
                                        public void resultCancel() {

                                        }

                                        @Override
                                        public void resultFailure(String errMsg) {

                                        }
                                    });
                        }
                    }));
                } else {
                    // Shows everything collected in validationList under the given title and
                    // description.
                    showValidationPopup(validationList, getString(R.string.HD_0408_02), getString(R.string.common_empty_validation_desc));
                }
            }
        });
    }

    /**
     * A tap on the top layout hides the soft keyboard, using that layout's window token.
     */
    private void setupHideKeyboardOnClick() {
        topLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The cast is needed because getSystemService returns Object.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
            }
        });
    }

    /**
     * Hides the homepage link first, so it reappears only if this response has a homepageurl
     * entry. When Utils.isEmpty reports the list empty, the other guidance views keep their
     * earlier content.
     */
    private void applyResourceList(DongListResponseDTO data) {
        urlText.setVisibility(View.GONE);
        if (!Utils.isEmpty(data.resourceList)) {
            List<DongListResponseDTO.ResourceList> resourceList = data.getResourceList();
            for (DongListResponseDTO.ResourceList resourceData : resourceList) {
                applyGuidance(resourceData.getResourcenm(), resourceData.getResourcevalu());
            }
        }
    }

    /**
     * 필수입력값 체크
     */
    private boolean isValid() {
        // Each check treats null or zero-length text as missing, so text made only of whitespace
        // counts as filled.
        if (aptEdit.getText() == null || aptEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_01)));
        }

        if (dongEdit.getText() == null || dongEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_02)));
        }

        if (hoEdit.getText() == null || hoEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0301_04)));
        }

        if (idEdit.getText() == null || idEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0204_06)));
        }

        if (passwordEdit.getText() == null || passwordEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0201_05)));
        }

        // The result depends on the full size of validationList, not only on the entries this call
        // added.
        if (validationList.size() > 0) {
            return false;
        } else {
            return true;
        }
    }
}
