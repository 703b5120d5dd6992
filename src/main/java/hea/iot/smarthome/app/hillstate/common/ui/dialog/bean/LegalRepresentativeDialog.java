/*
 * Shows a dialog that cannot be cancelled, with a member's name and a legal representative's
 * decoded name and phone number, and reports the user's choice to a listener. newInstance puts the
 * identity data in the arguments and the listener in a field. onCreate reads the data back,
 * onCreateView inflates and binds the views, and onActivityCreated fills the texts and attaches
 * the button handlers, in that order. Confirm succeeds only when both consent checkboxes are
 * ticked; otherwise the gathered messages appear in a validation popup and the dialog stays open.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog.bean;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseDialogFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LegalRepresentativeDialog extends BaseDialogFragment {
    private static final String TAG = "LegalRepresentativeDialog";

    private Button cancelBtn;
    private Button confirmBtn;

    private TextView memberNameText;
    private TextView legalRepresentativeNameText;
    private TextView legalRepresentativePhoneNumText;

    private CheckBox legalRepresentativeMemberCheck;
    private CheckBox legalRepresentativeInfoCheck;

    /**
     * Set only by newInstance and not kept in the arguments, so an instance recreated by the
     * system has no listener. Both click handlers check for null before calling it.
     */
    private OnDialogResultListener onDialogResultListener;

    private VerifyIdentityDTO mVerifyIdentityDTO;

    public LegalRepresentativeDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog gets its content, which is why this
        // runs here, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both flags off, neither the back key nor a tap outside closes the dialog, so only
        // the two buttons end it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_legal_representative, container, false);
        cancelBtn = view.findViewById(R.id.dialog_legal_representative_cancel);
        confirmBtn = view.findViewById(R.id.dialog_legal_representative_confirm);

        memberNameText = view.findViewById(R.id.legal_representative_member_name_text);
        legalRepresentativeNameText = view.findViewById(R.id.legal_representative_member_legal_representative_name_text);
        legalRepresentativePhoneNumText = view.findViewById(R.id.legal_representative_member_legal_representative_phone_num_text);

        legalRepresentativeMemberCheck = view.findViewById(R.id.legal_representative_member_check);
        legalRepresentativeInfoCheck = view.findViewById(R.id.legal_representative_info_check);

        return view;
    }

    /**
     * Adds one message to mValidationList for each unticked checkbox and returns true only when
     * the list is empty. For example, with neither box ticked two messages are added and the
     * result is false.
     */
    private boolean isValid() {
        if (legalRepresentativeMemberCheck.isChecked() == false) {
            mValidationList.add(new ValidationTypeItemDTO(
                    getString(R.string.legal_representative_check_sign_up_agree_for_check)
            ));
        }

        if (legalRepresentativeInfoCheck.isChecked() == false) {
            mValidationList.add(new ValidationTypeItemDTO(
                    getString(R.string.legal_representative_check_info_agree)
            ));
        }

        return mValidationList.size() > 0 ? false : true;
    }

    public static LegalRepresentativeDialog newInstance(VerifyIdentityDTO verifyIdentityDTO, OnDialogResultListener onDialogResultListener) {
        LegalRepresentativeDialog dialog = new LegalRepresentativeDialog();
        Bundle args = new Bundle();
        args.putSerializable("web_view_auth_data", verifyIdentityDTO);
        dialog.setArguments(args);
        dialog.onDialogResultListener = onDialogResultListener;
        return dialog;
    }

    /**
     * Fills the three text views from mVerifyIdentityDTO, which onCreate read from the arguments.
     * The name is URL-decoded as UTF-8, so "a+b%41" is shown as "a bA". If the charset is
     * unsupported, the exception is only logged and the name stays empty.
     */
    private void setInfo(){
        String legalRepresentativeName = "";
        try {
            legalRepresentativeName = URLDecoder.decode(mVerifyIdentityDTO.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HLogManager.d("dev.tag", e.getMessage());
        }
        memberNameText.setText(mVerifyIdentityDTO.getMemberName());
        legalRepresentativeNameText.setText(legalRepresentativeName);
        legalRepresentativePhoneNumText.setText(mVerifyIdentityDTO.getMobileNo());
    }

    private void setOnClickListener() {
        cancelBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.resultCancel();
                }
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        confirmBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if (isValid()) {
                    if (onDialogResultListener != null) {
                        onDialogResultListener.resultSuccess("");
                    }
                    dismissAllowingStateLoss();
                } else {
                    showValidationPopup(mValidationList, getString(R.string.HD_0408_02), "");
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // createValidationList runs before the listeners are attached, because the confirm handler
        // uses mValidationList through isValid.
        createValidationList();
        setInfo();
        setOnClickListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVerifyIdentityDTO = (VerifyIdentityDTO) getArguments().getSerializable("web_view_auth_data");
        }
    }
}
