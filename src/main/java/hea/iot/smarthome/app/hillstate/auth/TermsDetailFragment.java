/*
 * Shows one terms document in a WebView and, for optional terms, lets the user switch their
 * consent on or off on the server. Arguments stored by a factory method are read in onCreate,
 * views are bound in onCreateView, and onActivityCreated then sets the title, builds the layout
 * for the view type and wires the clicks. In agreement mode the text comes from loadTermsHistory,
 * and each response also sets up previous and next version buttons that call it again with another
 * start date. Optional terms also fetch and post the user's consent state. Tab mode instead hosts
 * a nested agreement-mode instance of this fragment inside a pager.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.viewpager.FixedViewPager;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One fragment serves both view modes, and in tab mode it is also the page shown inside its own
 * pager; the mode and the terms shown are fixed by the arguments read in onCreate.
 */
public class TermsDetailFragment extends BaseFragment {

    /**
     * Bundle keys shared by both newInstance overloads and onCreate; a key that a factory leaves
     * out falls back to the default given in onCreate.
     */
    public static final String KEY_VIEW_TYPE = "bundle_type";
    public static final String KEY_TERMS_CODE = "terms_code";
    public static final String KEY_TERMS_MANDATORY = "terms_mandatory";
    public static final String KEY_TERMS_TITLE = "terms_title";
    public static final String KEY_TERMS_TOOLBAR = "terms_toolbar";
    public static final String KEY_TERMS_COMPANY_TYPE = "terms_company_type";
    
    /**
     * View modes stored under KEY_VIEW_TYPE; initByType ignores any other value, so the inflated
     * layout is left as it is.
     */
    public static final int TYPE_AGREE_TERMS = 0;
    public static final int TYPE_TAB_TERMS = 1;

    /**
     * Company type handed to the nested page that tab mode builds.
     */
    public static final String TERMS_TYPE_CODE_HAE = "HAE";

    private Toolbar toolbar;
    private WebView webView;
    private TextView titleView;
    private ToggleButton agreeSwitch;
    private TabLayout tabLayout;
    private FixedViewPager viewPager;
    private RelativeLayout tabPagerLayout;
    private CustomButton backButton;
    private Button prevButton, nextButton, easyButton;

    private int type;
    private String termsCode;
    private boolean mandatory;
    private String termsTitle;
    private boolean showToolbar;
    private String companyType;

    /**
     * Apply-start dates of the neighbouring versions from the latest history response, where "0"
     * means there is no version in that direction; both stay empty until the first response
     * arrives.
     */
    private String prevTerms = "";
    private String nextTerms = "";

    @SuppressWarnings("unused")
    public static TermsDetailFragment newInstance(int type, String termsCode, boolean mandatory, String title, String companyType) {
        TermsDetailFragment fragment = new TermsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_VIEW_TYPE, type);
        args.putString(KEY_TERMS_CODE, termsCode);
        args.putBoolean(KEY_TERMS_MANDATORY, mandatory);
        args.putString(KEY_TERMS_TITLE, title);
        args.putString(KEY_TERMS_COMPANY_TYPE, companyType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload stores a toolbar flag but no title, so updateTitle picks the title from the
     * terms code.
     */
    public static TermsDetailFragment newInstance(int type, String termsCode, boolean mandatory, boolean showToolbar, String companyType) {
        TermsDetailFragment fragment = new TermsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_VIEW_TYPE, type);
        args.putString(KEY_TERMS_CODE, termsCode);
        args.putBoolean(KEY_TERMS_MANDATORY, mandatory);
        args.putBoolean(KEY_TERMS_TOOLBAR, showToolbar);
        args.putString(KEY_TERMS_COMPANY_TYPE, companyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_VIEW_TYPE, TYPE_AGREE_TERMS);
            termsCode = getArguments().getString(KEY_TERMS_CODE, "");
            mandatory = getArguments().getBoolean(KEY_TERMS_MANDATORY, false);
            termsTitle = getArguments().getString(KEY_TERMS_TITLE, "");
            showToolbar = getArguments().getBoolean(KEY_TERMS_TOOLBAR, true);
            companyType = getArguments().getString(KEY_TERMS_COMPANY_TYPE,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_detail, container, false);
        this.toolbar = view.findViewById(R.id.terms_detail_toolbar);
        this.webView = view.findViewById(R.id.terms_detail_web_view);
        this.titleView = view.findViewById(R.id.terms_detail_toolbar_title);
        this.agreeSwitch = view.findViewById(R.id.terms_detail_agree_switch);
        this.tabLayout = view.findViewById(R.id.terms_detail_tab_layout);
        this.viewPager = view.findViewById(R.id.terms_detail_view_pager);
        this.tabPagerLayout = view.findViewById(R.id.terms_detail_tab_pager_layout);
        this.backButton = view.findViewById(R.id.terms_detail_back_btn);
        this.prevButton = view.findViewById(R.id.terms_detail_prev_btn);
        this.nextButton = view.findViewById(R.id.terms_detail_next_btn);
        this.easyButton = view.findViewById(R.id.terms_detail_easy_btn);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setToolbar(this.toolbar);
        updateTitle();
        initByType();
        bindClickListeners();
    }

    /**
     * An explicit title takes priority; with none, the codes PI, SU and TP map to string resources
     * and any other code gives an empty title until a history response supplies a name. Page views
     * are tracked only when the toolbar is shown, so the nested page built in tab mode, which has
     * it hidden, is not reported.
     */
    private void updateTitle() {
        String title = "";
        if (Utils.isEmpty(this.termsTitle)) {
            switch (this.termsCode) {
                case "PI":
                    title = getString(R.string.HD2_0701_04);
                    break;
                case "SU":
                    title = getString(R.string.HD_7901_07);
                    break;
                case "TP":
                    title = getString(R.string.UNKNOWN_CODE_09);
                    break;
                default:
                    title = "";
                    break;
            }
        }else {
            title = termsTitle;
        }

        this.titleView.setText(title);
        if(showToolbar) {
			trackPageView(this.termsCode);
		}
    }

    private void initByType() {
        HLogManager.d(logTag, "mType=" + type);
        if (type == TYPE_AGREE_TERMS) {
            initAgreeTerms();
        } else if (type == TYPE_TAB_TERMS) {
            initTabTerms();
        }
    }
    
    /**
     * Requests one version of the terms for termsCode, chosen by its apply-start date. The success
     * handler closes the progress bar shown here, fills the web view and rebuilds the version
     * buttons from the response.
     */
    private void loadTermsHistory(String start){
    	this.showLoadingProgressBar();
    	
    	TermsRequestDTO dto = new TermsRequestDTO();
        dto.setCondition(new TermsRequestDTO.Condition());
        dto.getCondition().setApptypecd("HIOT");
        dto.getCondition().setTermsType(this.termsCode);
        // An empty start date requests the terms that apply today
        dto.getCondition().setApplystartdd((Utils.isEmpty(start) ? Utils.getCurrentDay() : start));
        
        // When a user is logged in, their company code overrides the one from the arguments, and
        // the field is sent only if the result is not empty.
        if(LoginUser.getInstance().getInfo() != null){
        	this.companyType = LoginUser.getInstance().getInfo().getTermscompanycd();
		}

		if(!Utils.isEmpty(this.companyType)){
			dto.getCondition().setTermscompanycd(this.companyType);
		}

        HLogManager.d(logTag, "[getAdditionalTerms][Request] : " + Utils.convertObjToJSon(dto));
        NetRetrofit.getInstance().getService().getTermsDetailHistory(dto)
                .enqueue(new RetrofitCallBack<TermsResponseDTO>(new OnSuccessListener<TermsResponseDTO>() {
                    @Override
                    public void onSuccess(TermsResponseDTO data) {
                        // Only the first entry of the list is used. For example, if its previous
                        // value is a date string and its next value is "0", the previous button
                        // shows, the next button hides, and pressing previous calls this method
                        // again with that date string.
                        if(data != null && !Utils.isEmpty(data.getServiceterms())) {
                        	prevTerms = data.getServiceterms().get(0).getPrevtemrs();
                        	nextTerms = data.getServiceterms().get(0).getNexttemrs();

							if (prevTerms.equalsIgnoreCase("0")) {
								prevButton.setVisibility(View.GONE);
							} else {
								prevButton.setVisibility(View.VISIBLE);
							}

							if (nextTerms.equalsIgnoreCase("0")) {
								nextButton.setVisibility(View.GONE);
							} else {
								nextButton.setVisibility(View.VISIBLE);
							}
                        	
							// Listeners are replaced on every response and read the fields when
							// clicked, so each press starts from the version currently shown.
							prevButton.invalidate();
                        	prevButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    loadTermsHistory(prevTerms);
								}
							});
							
							nextButton.invalidate();
							nextButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    loadTermsHistory(nextTerms);
								}
							});

                        	// The extra button appears only for PI terms with no newer version,
                        	// that is, while viewing the latest one.
                        	if(termsCode.equalsIgnoreCase("PI") && nextTerms.equalsIgnoreCase("0")) {
								easyButton.setVisibility(View.VISIBLE);
							}else {
								easyButton.setVisibility(View.GONE);
							}

                        	easyButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CommonOpener.openCommonWebviewActivity(getContext(), "https://app-server.example:8443/hiot-app/resources/termeay.html");
								}
							});
                            // The body is passed through Utils.nullCheck and rendered as HTML with
                            // no base URL. A non-empty name from the server then replaces the
                            // title set by updateTitle.
                            webView.loadDataWithBaseURL(null, Utils.nullCheck(data.getServiceterms().get(0).getTermscntn()), "text/html", null, null);
                            if(!Utils.isEmpty(data.getServiceterms().get(0).getTermsnm())) titleView.setText(data.getServiceterms().get(0).getTermsnm());
                        }
                        closeLoadingProgressBar();
                    }
                }).setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO response) {
                        // Errors go to the shared handler; its success callback leaves this screen
                        // with a back press, and its other callbacks do nothing.
                        HApplication.getInstance().checkRetrofitError(response, new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String doWhat) {
                                if(getActivity() != null) getActivity().onBackPressed();
                            }

                            @Override
                            public void resultCancel() {
                            }

                            @Override
                            public void resultFailure(String doWhat) {

                            }
                        });
                    }
                }));
    }
	
	/**
	 * Agreement mode: the toolbar follows showToolbar, the pager is hidden, and the version in
	 * force today is requested with an empty start date. The consent switch is offered only for
	 * terms that are not mandatory.
	 */
	private void initAgreeTerms() {
		HLogManager.d(logTag, "initAgreeTerms()");

		this.toolbar.setVisibility(this.showToolbar ? View.VISIBLE : View.GONE);
		this.tabPagerLayout.setVisibility(View.GONE);
		this.webView.setVisibility(View.VISIBLE);
		loadTermsHistory("");

		this.showOptionTerms(!this.mandatory);
	}

    /**
     * True shows the switch and fetches its stored state; false hides it and sends no request.
     */
    private void showOptionTerms(boolean isOption) {
        HLogManager.d(logTag, "[isOptionTerms]" + isOption);
        agreeSwitch.setVisibility(isOption ? View.VISIBLE : View.GONE);
        if (isOption) loadOptionalTerms();
    }
    
    /**
     * Reads the user's stored consent for termsCode. The switch is set from the first record,
     * checked only when agreementyn equals Y in any case; if no record comes back, the switch
     * keeps its state.
     */
    private void loadOptionalTerms(){
    	this.showLoadingProgressBar();
    	
    	TermsRequestDTO dto = new TermsRequestDTO();
        dto.setCondition(new TermsRequestDTO.Condition());
        dto.getCondition().setApptypecd("HIOT");
        dto.getCondition().setTermsType(this.termsCode);

        NetRetrofit.getInstance().getService().checkOptionalTerms(dto)
                .enqueue(new RetrofitCallBack<UserAgreeTermsResponseDTO>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
                    @Override
                    public void onSuccess(UserAgreeTermsResponseDTO data) {
                        if(data != null && !Utils.isEmpty(data.getUseragreementterms())) {
                            agreeSwitch.setChecked(data.getUseragreementterms().get(0).getAgreementyn().equalsIgnoreCase("Y"));
                        }
                        closeLoadingProgressBar();
                    }
                }));
    }

    /**
     * Tab mode hides the web view and adds one styled tab view to the pager layout. The pager's
     * single page is a new instance of this fragment in agreement mode for the same code, marked
     * mandatory so it has no switch, with its toolbar hidden and the fixed company type.
     */
    private void initTabTerms() {
        HLogManager.d(logTag, "initTabTerms()");
        this.tabPagerLayout.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_terms_tab_layout, (ViewGroup) this.tabLayout.getParent(), false);
        ((TextView) tabView.findViewById(R.id.item_terms_tab_text)).setText(getString(R.string.terms_detail_hae));
        ((TextView) tabView.findViewById(R.id.item_terms_tab_text)).setBackgroundResource(R.drawable.tab_round_bg);
        ((TextView) tabView.findViewById(R.id.item_terms_tab_text)).setTextColor(Color.WHITE);
        ((LinearLayout) tabView.findViewById(R.id.item_terms_layout)).setBackgroundResource((R.drawable.tab_round_center_bg));
        tabPagerLayout.addView(tabView);

        // The adapter reads this list, so its size, here one, is the page count.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(TermsDetailFragment.newInstance(TYPE_AGREE_TERMS, this.termsCode, true, false, TERMS_TYPE_CODE_HAE));

        if (getActivity() != null) {
            // The child fragment manager ties the nested page to this fragment's lifecycle rather
            // than the activity's.
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });

        }
    }

    /**
     * By the time the click listener runs, the toggle has already flipped, so its checked state is
     * the user's new choice; updateUserAgreement then sets the switch from the server result.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });

        agreeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = agreeSwitch.isChecked();
                updateUserAgreement(isChecked, termsCode);
            }
        });
    }

    /**
     * Builds a parameter map for an analytics page-view hit and sends it from a new thread. The cd
     * keys carry identifiers, the app code "HIOT", a local timestamp such as "yyyy-MM-dd HH:mm:ss"
     * and the event name.
     */
    private void trackPageView(String termsCode) {
        HashMap<String, String> dimens = new HashMap<>();
        boolean loginCheck = LoginUser.getInstance().getInfo() != null;
        String time_stamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        dimens.put("cd1", GoogleAnalytics.user_pseudo_id[0]);
        dimens.put("cd2", HPreference.getGaID(getActivity()));
        dimens.put("cd7", "HIOT");
        dimens.put("cd9", time_stamp);
        dimens.put("cd10", "pageview");

        // User fields, with cd4 sent empty, are added only when login info exists, and through the
        // login listener rather than read directly.
        if (loginCheck) {
            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login login) {
                    dimens.put("cd3", login.getUseridenc());
                    dimens.put("cd4", "");
                    dimens.put("cd5", login.getGendercd());
                    dimens.put("cd6", login.getAge());
                    dimens.put("cd8", login.getComplexnm());
                    dimens.put("uid", login.getUseridenc());

                }
            });
        }

        dimens.put("v", "1");
        // The page title and location pair is picked by terms code, ignoring case. As a last
        // resort the displayed title is compared with a fixed string, and if nothing matches, the
        // hit is sent without dt and dl.
        if(termsCode.equalsIgnoreCase("TP")) {
            dimens.put("dt", "설정>개인정보제3자제공동의");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/privacypolicyagreement");

        }else if (termsCode.equalsIgnoreCase("RM")) {
            dimens.put("dt", "설정>마케팅정보수신동의");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/marketingagreement");

        }else if (termsCode.equalsIgnoreCase("LO")) {
            dimens.put("dt", "설정>위치기반서비스이용약관");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/termsandconditionsoflocationbasedservices");

        }else if (termsCode.equalsIgnoreCase("OP")) {
            dimens.put("dt", "설정>App정보>오픈소스라이선스");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/appinformation/license");

        }else if (termsCode.equalsIgnoreCase("PI")) {
            dimens.put("dt", "설정>개인정보처리방침");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/privacypolicy");

        }else if (termsCode.equalsIgnoreCase("SU")) {
            dimens.put("dt", "설정>서비스이용약관");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/termsofservice");

        }else if (this.titleView.getText().toString().equalsIgnoreCase("오픈소스 라이선스")) {
            dimens.put("dt", "설정>App정보>오픈소스라이선스");
            dimens.put("dl", "https://app-server.example:8443/hiot-app/hiot/contents/setup/appinformation/license");
        }

        dimens.put("t", "pageview");

        new Thread(new GoogleAnalytics.gaThread(dimens, getActivity())).start();
    }
    
    /**
     * Posts consent Y or N for termsType. On success the switch is set to the value sent and a
     * confirmation dialog follows. On failure the switch is set to the opposite, undoing the
     * user's toggle, before the shared error handler runs.
     */
    private void updateUserAgreement(boolean isAgree, String termsType){
    	this.showLoadingProgressBar();
    	
    	TermsRequestDTO dto = new TermsRequestDTO();
        dto.setCondition(new TermsRequestDTO.Condition());
        dto.getCondition().setApptypecd("HIOT");
        dto.getCondition().setTermsType(termsType);
        dto.getCondition().setAgreementyn(isAgree ? "Y" : "N");

        NetRetrofit.getInstance().getService().setUserAgreementTerms(dto)
                .enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
                    @Override
                    public void onSuccess(BaseResponseDTO data) {
                    	agreeSwitch.setChecked(isAgree);
                    	closeLoadingProgressBar();
                        showAgreeResultDialog(isAgree);
                    }
                }).setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO response) {
                    	agreeSwitch.setChecked(!isAgree);
                        HApplication.getInstance().checkRetrofitError(response);
                    }
                }));
    }

    private void showAgreeResultDialog(boolean isAgree) {
        // Formats the current time with Korean locale text, since the dialog message shows when
        // consent changed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 M월 d일 aa h시 m분", Locale.KOREA);
        String nowTimeStr = sdf.format(new Date());
        String dialogTitle = "";
        String agreeMessage = getString(isAgree ? R.string.terms_detail_agree : R.string.terms_detail_disagree);
        // The message combines the shown title, the agree or disagree text and the formatted time
        // on a new line.
        String resultMsg = getString(R.string.terms_detail_terms_agree_confirm_msg, titleView.getText().toString(), agreeMessage) + "\n" + nowTimeStr;

        // The dialog has an empty title; confirming it leaves the screen with a back press.
        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, dialogTitle, resultMsg, new OnDialogResultListener() {
            @Override
            public void resultSuccess(String doWhat) {
                if(getActivity() != null) getActivity().onBackPressed();
            }

            @Override
            public void resultCancel() {

            }

            @Override
            public void resultFailure(String doWhat) {

            }
        });
    }

}
