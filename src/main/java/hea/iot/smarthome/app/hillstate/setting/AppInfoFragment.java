/*
 * Shows the app-information page. onCreateView inflates the layout and caches its views in fields,
 * then onActivityCreated installs the toolbar, wires the clicks, fills the version texts and, for
 * some complex types, swaps the title. The version state compares the installed app version with
 * the deploy version held by HApplication. When Utils.checkVersion passes, the status label is
 * styled as latest and made unclickable; otherwise it becomes a warning that opens the store at
 * the upgrade URL. The other rows open the open-source list or the privacy and service-terms web
 * pages.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;

public class AppInfoFragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Every step below uses fields assigned in onCreateView, which has already run by this
        // point in the fragment lifecycle.
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setToolbar(toolbar);
        bindClickListeners();
        updateVersionInfo();
        updateAppTitle();
    }

    private void updateAppTitle() {
        // The title is changed only when the fragment is attached, a complex is known, and its
        // type code, passed through Utils.nullCheck, is not "HL" in any letter case.
        if (getActivity() != null && LoginUser.getInstance().getComplex() != null &&
                !Utils.nullCheck(LoginUser.getInstance().getComplex().getComplextypecd())
                        .equalsIgnoreCase("HL")) {
            // The title template string and the complex type name are passed to
            // Utils.changeComplexName, and its result replaces the title text.
            appTitleText.setText(Utils.changeComplexName(getActivity(), getString(R.string.HD_7901_01),
                    LoginUser.getInstance().getComplex().getComplextypenm()));
        }
    }

    private void updateVersionInfo() {
        // Each resource string is used as a String.format pattern with one argument: the installed
        // version here, and the deploy version below.
        final String versionFormat = getString(R.string.HD_7901_02);
        final String versionText = String.format(versionFormat, Utils.getAppVersion(getContext()));
        currentVersionText.setText(versionText);

        final String appVersionFormat = getString(R.string.HD_7901_03);
        final String appVersionText = String.format(appVersionFormat, HApplication.getInstance().getDeployVersion());
        latestVersionText.setText(appVersionText);

        // A passing check gets the hint color and the latest-version text. A failing check gets
        // the warning color and a click that opens the store.
        if (Utils.checkVersion(getContext(), HApplication.getInstance().getDeployVersion())) {
            versionCheckText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_hint_color));
            versionCheckText.setText(getString(R.string.HD_7001_19));
            Utils.setLatestVersionBackground(versionCheckText);
            // No click listener is set in this branch, so the label stays inert.
            versionCheckText.setClickable(false);
        } else {
            versionCheckText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_warning_text));
            versionCheckText.setText(getString(R.string.HD_7901_04));
            Utils.setErrorViewBackground(versionCheckText);
            versionCheckText.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onOneClick(View view) {
                    // The context is checked because the click can arrive after the fragment has
                    // detached.
                    if (getContext() != null) {
                        CommonOpener.openPlayStore(getContext(), HApplication.getInstance().getUpgradeUrl());
                    }
                }
            });
        }
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        openSourceLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Opens the open-source library list as another fragment through the host
                // activity.
                getBaseActivity().goToFragment(OpenSourceLibFragment.newInstance());
            }
        });

        personalInfoLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The showHeader query is added with "?", so the base URL constant must not
                // already carry a query string.
                String url = Settings.WebURL.PRIVACY_INFO_TERMS + "?showHeader=true";
                CommonOpener.openCommonWebviewActivity(getActivity(), url);
            }
        });

        serviceUseTermsLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                String url = Settings.WebURL.USE_SERVICE_TERMS + "?showHeader=true";
                CommonOpener.openCommonWebviewActivity(getActivity(), url);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_app_info, container, false);
        toolbar = view.findViewById(R.id.app_info_toolbar);
        backBtn = view.findViewById(R.id.app_info_back_btn);
        currentVersionText = view.findViewById(R.id.app_info_current_version_text);
        latestVersionText = view.findViewById(R.id.app_info_latest_version_text);
        versionCheckText = view.findViewById(R.id.app_info_version_check_text);
        openSourceLayout = view.findViewById(R.id.app_info_open_source_layout);
        personalInfoLayout = view.findViewById(R.id.app_info_personal_info_layout);
        serviceUseTermsLayout = view.findViewById(R.id.app_info_service_use_terms);
        appTitleText = view.findViewById(R.id.app_info_app_title_text);
        return view;
    }

    /**
     * Takes no arguments; all data comes from LoginUser, HApplication and Utils.
     */
    public static AppInfoFragment newInstance() {
        return new AppInfoFragment();
    }

    /**
     * The view fields stay null until onCreateView assigns them.
     */
    private Toolbar toolbar;
    private CustomButton backBtn;
    private TextView currentVersionText;
    private TextView latestVersionText;
    private TextView versionCheckText;
    private AlphaLinearLayout openSourceLayout;
    private AlphaLinearLayout personalInfoLayout;
    private AlphaLinearLayout serviceUseTermsLayout;
    private TextView appTitleText;
}
