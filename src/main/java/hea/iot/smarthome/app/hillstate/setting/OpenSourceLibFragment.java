/*
 * Shows one of two documents in a settings screen and reports each view to analytics. The document
 * is either the bundled open source license text or a terms document fetched from the server, and
 * the terms type argument chooses which. newInstance stores the type and title in the arguments,
 * onCreate reads them back, and onCreateView binds the views. onActivityCreated then calls
 * setupContent. An empty type shows the asset text in the scroll view; any other type loads server
 * HTML into the web view through loadTerms. Both paths end in sendPageView, which builds the
 * parameter map and posts it on a new thread.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OpenSourceLibFragment extends BaseFragment {
    /**
     * Argument keys that newInstance writes and onCreate reads back, so the type and title are
     * restored along with the fragment arguments.
     */
    public static final String KEY_TERMS_TYPE = "terms_type";
    public static final String KEY_TERMS_TITLE = "terms_title";
    private Toolbar toolbar;
    private TextView contentText;
    private CustomButton backButton;
    private TextView toolbarTitle;
    private WebView webView;
    private ScrollView scrollView;
    /**
     * An empty string selects the open source license text, and any other value is sent to the
     * server as the terms type. It stays null when the fragment has no arguments.
     */
    private String termsType;
    private String termsTitle;

    /**
     * A non-empty title passed in wins; otherwise the type picks a string resource, and any other
     * code gives an empty title. For example, newInstance("SU") leaves termsTitle as "", so the
     * title becomes HD_7901_07. The method also sends the page view, so each call reports once.
     */
    private void updateTitle() {
        String title;
        if (Utils.isEmpty(termsTitle)) {
            // Only loadTerms calls this, and setupContent calls loadTerms only when termsType is
            // non-empty.
            switch (termsType) {
                case "TP":
                    title = getString(R.string.UNKNOWN_CODE_09);
                    break;
                case "SU":
                    title = getString(R.string.HD_7901_07);
                    break;
                case "PI":
                    title = getString(R.string.HD_7901_06);
                    break;
                default:
                    title = "";
            }
        } else {
            title = termsTitle;
        }

        toolbarTitle.setText(title);
        sendPageView(termsType);
    }


    /**
     * Creates a new instance of this fragment without a terms type,
     * which shows the bundled open source license text.
     *
     * @return A new instance of fragment OpenSourceLibFragment.
     */
    public static OpenSourceLibFragment newInstance() {
        return newInstance("", "");
    }

    /**
     * Passes an empty title so that updateTitle falls back to the title chosen by the type code.
     */
    public static OpenSourceLibFragment newInstance(String termsType) {
        return newInstance(termsType, "");
    }

    public static OpenSourceLibFragment newInstance(String termsType, String termsTitle) {
        OpenSourceLibFragment fragment = new OpenSourceLibFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TERMS_TYPE, termsType);
        args.putString(KEY_TERMS_TITLE, termsTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The local title is set before the request, so the toolbar has a title while the server
     * responds. The request asks for the given terms type under app type "HIOT".
     */
    private void loadTerms() {
        updateTitle();
        showLoadingProgressBar();
        TermsRequestDTO termsRequestDTO = new TermsRequestDTO();
        termsRequestDTO.setCondition(new TermsRequestDTO.Condition());
        termsRequestDTO.getCondition().setApptypecd("HIOT");
        termsRequestDTO.getCondition().setTermsType(termsType);

        HLogManager.d(logTag, "[getAdditionalTerms][Request] : " + Utils.convertObjToJSon(termsRequestDTO));
        Call<TermsResponseDTO> call = NetRetrofit.getInstance().getService().getTermsDetail(termsRequestDTO);
        call.enqueue(new RetrofitCallBack<>(new OnSuccessListener<TermsResponseDTO>() {
            @Override
            public void onSuccess(@Nullable TermsResponseDTO result) {

                // Only the first service terms entry is shown. A null result or an empty list
                // leaves the web view empty and keeps the local title.
                if (result != null && !Utils.isEmpty(result.getServiceterms())) {
                    // The terms content is treated as an HTML string with no base URL, after
                    // passing through Utils.nullCheck.
                    webView.loadDataWithBaseURL(null, Utils.nullCheck(result.getServiceterms().get(0).getTermscntn()), "text/html", null, null);
                    // The server's terms name replaces the title from updateTitle only when it is
                    // non-empty.
                    if (!Utils.isEmpty(result.getServiceterms().get(0).getTermsnm())) {
                        toolbarTitle.setText(result.getServiceterms().get(0).getTermsnm());
                    }
                }

                // This sits outside the check so the progress bar closes for every successful
                // callback, including one with an empty result.
                closeLoadingProgressBar();
            }
        }));
    }

    private void setBackClickListener() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Sends the tap to the activity's own back handling instead of popping the
                // fragment here.
                getActivity().onBackPressed();
            }
        });
    }

    private void setupContent() {
        // An empty type, as newInstance() produces, means license mode. Exactly one of the web
        // view and the scroll view is made visible.
        boolean isAppInfo = Utils.isEmpty(termsType);
        webView.setVisibility(!isAppInfo ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(isAppInfo ? View.VISIBLE : View.GONE);

        if (!isAppInfo) {
            // The web view is configured before loadTerms can put HTML into it.
            Utils.settingWebView(webView);
            loadTerms();
        } else {
            String text;
            // Any failure to read the asset leaves the text empty and logs the message, and the
            // page view is still sent.
            try {
                text = readAsset("open_source_lib.txt");
            } catch (Exception e) {
                text = "";
                HLogManager.d("dev.log", e.getMessage());
            }
            contentText.setText(text);
            // This path bypasses updateTitle, so it sets its own title and sends the page view
            // explicitly as "OP".
            toolbarTitle.setText(getString(R.string.HD_7901_05));
            sendPageView("OP");
        }
    }

    /**
     * The buffer size comes from available(), and the bytes are decoded with the platform default
     * charset.
     */
    private String readAsset(String name) throws IOException {
        InputStream is = getActivity().getAssets().open(name);

        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);
        is.close();

        return new String(buffer);
    }

    private void sendPageView(String type) {
        boolean isLoginUser = LoginUser.getInstance().getInfo() != null;
        // The timestamp is local time in the pattern shown, sent as cd9.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Map<String, String> params = new HashMap<String, String>();
        params.put("cd1", GoogleAnalytics.user_pseudo_id[0]);
        params.put("cd2", HPreference.getGaID(getActivity()));
        params.put("cd7", "HIOT");
        params.put("cd9", formattedDate);
        params.put("cd10", "pageview");

        // The user fields cd3 to cd6, cd8 and uid are requested only when login info is already
        // present.
        if (isLoginUser) { //로그인시에만 보냄
            final Map<String, String> finalParams = params;
            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login info) {
                    finalParams.put("cd3", info.getUseridenc());
                    finalParams.put("cd4", "");
                    finalParams.put("cd5", info.getGendercd());
                    finalParams.put("cd6", info.getAge());
                    finalParams.put("cd8", info.getComplexnm());
                    finalParams.put("uid", info.getUseridenc());
                }
            });
        }
        params.put("v", "1");

        HLogManager.d("early_debug", "mTermsType=" + termsType);

        // The branch reads the type parameter, which must be non-null here, and compares it
        // ignoring case. A type not listed here sends no dt or dl unless the toolbar title
        // matches.
        if (type.equalsIgnoreCase("TP")) { //개인정보제3자제공동의
            params.put("dt", "설정>개인정보제3자제공동의");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/privacypolicyagreement");

        } else if (type.equalsIgnoreCase("RM")) { //마케팅정보수신동의
            params.put("dt", "설정>마케팅정보수신동의");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/marketingagreement");

        } else if (type.equalsIgnoreCase("LO")) { //위치기반서비스이용약관
            params.put("dt", "설정>위치기반서비스이용약관");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/termsandconditionsoflocationbasedservices");
        } else if (type.equalsIgnoreCase("OP")) { //오픈소스 라이선스
            params.put("dt", "설정>App정보>오픈소스라이선스");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/appinformation/license");
        } else if (type.equalsIgnoreCase("PI")) { //개인정보처리방침
            params.put("dt", "설정>개인정보처리방침");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/privacypolicy");
        } else if (type.equalsIgnoreCase("SU")) { //서비스이용약관
            params.put("dt", "설정>서비스이용약관");
            params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/termsofservice");
        } else { //App정보
            // This fallback reads the toolbar text, so it depends on updateTitle setting the title
            // before it calls sendPageView.
            if (toolbarTitle.getText().toString().equalsIgnoreCase("오픈소스 라이선스")) {
                params.put("dt", "설정>App정보>오픈소스라이선스");
                params.put("dl", "https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/appinformation/license");
            }
        }
        params.put("t", "pageview");

        // Each call starts a new thread that receives this map and the activity.
        new Thread(new GoogleAnalytics.gaThread(params, getActivity())).start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar and back listener are installed before setupContent. By this point
        // onCreateView has bound every view field the content methods use.
        getBaseActivity().setToolbar(toolbar);
        setBackClickListener();
        setupContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing values default to "", so newInstance() and a missing type both lead to
            // license mode.
            termsType = getArguments().getString(KEY_TERMS_TYPE, "");
            termsTitle = getArguments().getString(KEY_TERMS_TITLE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_open_source_lib, container, false);
        // Every view field is assigned here, and all later methods rely on these references.
        toolbar = (Toolbar) layout.findViewById(R.id.open_source_lib_toolbar);
        contentText = (TextView) layout.findViewById(R.id.open_source_lib_text);
        backButton = (CustomButton) layout.findViewById(R.id.open_source_lib_back_btn);
        toolbarTitle = (TextView) layout.findViewById(R.id.open_source_lib_toolbar_title);
        webView = (WebView) layout.findViewById(R.id.open_source_lib_web_view);
        scrollView = (ScrollView) layout.findViewById(R.id.open_source_lib_scroll);
        return layout;
    }
}
