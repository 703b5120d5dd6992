/*
 * A dialog that offers two ways to verify identity, and each one opens the common webview activity
 * for a result with the caller's request code. newInstance puts the title and request code in
 * fragment arguments, onCreate reads them back, onCreateView inflates the views, and
 * onActivityCreated fills in the title and attaches the button listeners. The listener is kept
 * only in a field and hears only about cancellation; the verification result goes through the
 * request code.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;

/**
 * 본인 인증 Dialog
 * */
public class VerifyIdentityDialog extends DialogFragment {
    private static final String TAG = VerifyIdentityDialog.class.getSimpleName();
    /**
     * Argument key for the title. The request code uses the literal key "request_code", which
     * newInstance and onCreate must both use.
     */
    public static final String TITLE = "verify_Identity_dialog_title";

    private int requestCode;
    private String title;
    private TextView titleText;
    private Button iPinButton;
    private Button phoneButton;
    private OnDialogResultListener listener;

    private void showTitle(){
        titleText.setText(title);
    }

    public static VerifyIdentityDialog newInstance(String title, int requestCode, OnDialogResultListener listener){
        VerifyIdentityDialog dialog = new VerifyIdentityDialog();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);

        dialog.listener = listener;

        return dialog;
    }

    public VerifyIdentityDialog(){
        //Do not remove Empty Constructor
    }

    private void setOnClickListener(){
        iPinButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The result comes back to the activity's onActivityResult under requestCode. This
                // code does not dismiss the dialog.
                CommonOpener.openCommonWebviewActivityForResult(getActivity(), Settings.WebURL.I_PIN_AUTH, "verify_identify", true, requestCode);
            }
        });
        phoneButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Same as the other button, but it opens the phone verification page.
                CommonOpener.openCommonWebviewActivityForResult(getActivity(), Settings.WebURL.VERIFY_IDENTITY, "verify_identify", true, requestCode);
            }
        });



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showTitle();
        setOnClickListener();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel, such as back or an outside touch, reaches the listener; a plain dismiss
        // does not call onCancel.
        if(listener != null) { listener.resultCancel(); }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            // A missing key falls back to "" or 0. With no arguments at all, title stays null and
            // requestCode stays 0.
            title = getArguments().getString(TITLE, "");
            requestCode = getArguments().getInt("request_code", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window title and makes the background transparent, so only the inflated
        // layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = inflater.inflate(R.layout.dialog_verify_identity, container, false);

        titleText = (TextView) root.findViewById(R.id.verify_identity_title_text);
        iPinButton = (Button) root.findViewById(R.id.verify_identity_i_pin_btn);
        phoneButton = (Button) root.findViewById(R.id.verify_identity_phone_btn);

        return root;
    }
}
