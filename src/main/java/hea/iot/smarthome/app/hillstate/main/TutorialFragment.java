/*
 * Shows a guide image chosen from a type string and the logged-in user's complex type code, and
 * closes its activity once the user dismisses it. The type reaches onCreate through the arguments
 * set by newInstance. onCreateView finds the image and close button, and onActivityCreated wires
 * that button before asking LoginUser for its info; the callback from that request picks the
 * background. The close button opens a dialog through DialogHelper, and both its success and
 * failure results store a closed flag for this type in HPreference and then finish the activity.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

public class TutorialFragment extends BaseFragment {
    private AlphaImageView closeBtn;
    private ImageView bgImage;

    /**
     * Set only in onCreate; it picks the branch in applyGuideBackground and keys the closed flag
     * in HPreference.
     */
    private String bgImageType;
    public static final String MAIN_IMAGE_TYPE = "main_image_type";
    public static final String SPACE_CONTROL_IMAGE_TYPE = "space_control_type";
    public static final String DEVICE_CONTROL_IMAGE_TYPE = "device_control_type";
    public static final String BG_IMAGE_TYPE = "bg_image_type";

    /**
     * Use this factory so the type lands in the arguments; without it onCreate finishes the host
     * activity.
     */
    public static TutorialFragment newInstance(String type) {

        TutorialFragment tutorialMainFragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString(BG_IMAGE_TYPE, type);
        tutorialMainFragment.setArguments(args);
        return tutorialMainFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        bgImage = (ImageView) view.findViewById(R.id.tutorial_bg_image);
        closeBtn = (AlphaImageView) view.findViewById(R.id.tutorial_close_btn);

        return view;
    }

    /**
     * With no complex on LoginUser, the image keeps whatever background the layout gave it.
     */
    private void applyGuideBackground() {
        if(LoginUser.getInstance().getComplex() == null) return;
        String complextypecd = Utils.nullCheck(LoginUser.getInstance().getComplex().getComplextypecd());
        // The "IL" test runs first, so the MH flag matters only for other codes. Example: if the
        // code is "mh", the main guide gets the master image, while "HS" gets the hill image.
        boolean isMultiComplex = LoginUser.getInstance().getComplex() != null && Utils.nullCheck(LoginUser.getInstance().getComplex().getComplextypecd()).equalsIgnoreCase("MH");
        switch (bgImageType) {
            case MAIN_IMAGE_TYPE:
                if (complextypecd.equalsIgnoreCase("IL")) {
                    bgImage.setBackgroundResource(R.drawable.guide_main_coachmark_illumi_01);
                } else {
                    bgImage.setBackgroundResource(isMultiComplex ? R.drawable.guide_main_coachmark_master_01 : R.drawable.guide_main_coachmark_hill_01);
                }
                break;
            case SPACE_CONTROL_IMAGE_TYPE:
                // Marks this guide as opened on HApplication each time this branch runs, before
                // the image is set.
                HApplication.getInstance().setOpenedSpaceGuide(true);
                if (complextypecd.equalsIgnoreCase("IL")) {
                    bgImage.setBackgroundResource(R.drawable.guide_space_coachmark_illumi_02);
                } else {
                    bgImage.setBackgroundResource(isMultiComplex ? R.drawable.guide_space_coachmark_master_02 : R.drawable.guide_space_coachmark_hill_02);
                }
                break;
            case DEVICE_CONTROL_IMAGE_TYPE:
                HApplication.getInstance().setOpenedDeviceGuide(true);
                bgImage.setBackgroundResource(R.drawable.guide_device);
                break;
            // Any other type leaves the background unset.
            default:

                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound first, so the button works while the background is still unset.
        bindCloseButton();

        // The background is chosen only inside this callback; the login argument is not used.
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login login) {
                applyGuideBackground();
            }
        });
    }

    /**
     * Reached from the close button. The dialog's success and failure paths do the same thing, and
     * finishing is skipped when the fragment has no activity.
     */
    public void onBackPressed() {
        DialogHelper.showNormalOneButtonDialog(
                getBaseActivity()
                , 7
                , getString(R.string.MSG_079)
                , getString(R.string.MSG_080)
                , new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String message) {
                        HPreference.setClosedGuide(getContext(), bgImageType, true);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void resultFailure(String message) {
                        HPreference.setClosedGuide(getContext(), bgImageType, true);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    // Cancelling stores no flag and keeps the guide on screen.
                    @Override
                    public void resultCancel() {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a type no background can be chosen, so missing arguments end the host activity.
        if(getArguments() != null && getArguments().containsKey(BG_IMAGE_TYPE)) {
            bgImageType = getArguments().getString(BG_IMAGE_TYPE);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void bindCloseButton() {
        closeBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });
    }
}
