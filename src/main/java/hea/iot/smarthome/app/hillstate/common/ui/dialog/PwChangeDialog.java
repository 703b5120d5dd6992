/*
 * Shows a non-cancellable dialog with a message built from a cycle string and two buttons that
 * report the user's choice. newInstance stores the listener on the instance and the cycle in a
 * static field; onCreateView finds the views and onActivityCreated wires the buttons and fills the
 * message. Cancel reports resultCancel and OK reports resultSuccess with an empty string, each
 * followed by dismiss.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;

public class PwChangeDialog extends DialogFragment {

  private static final String TAG = "PwChangeDialog";
  /**
   * Static, so it is shared by all instances and holds the value from the latest newInstance call.
   */
  private static String cycleText;

  /**
   * Set only in newInstance, so both buttons check it for null before reporting.
   */
  private OnDialogResultListener resultListener;

  private TextView contentText;
  private Button okButton;
  private Button cancelButton;

  public static PwChangeDialog newInstance(String cycle, OnDialogResultListener listener) {
    PwChangeDialog dialog = new PwChangeDialog();
    dialog.resultListener = listener;
    cycleText = cycle;
    return dialog;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupClickListeners();
    // The cycle string is put into the HD_0102_11 resource text through String.format.
    String cycleTextMsg = String.format(getString(R.string.HD_0102_11), cycleText);
    contentText.setText(cycleTextMsg);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Runs before the view is inflated, since the title feature must be requested before content
    // is set.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.dialog_pw_change, container, false);
    contentText = view.findViewById(R.id.app_update_contents_text);
    okButton = view.findViewById(R.id.change_ok_btn);
    cancelButton = view.findViewById(R.id.change_cancel_btn);
    return view;
  }

  private void setupClickListeners() {
    cancelButton.setOnClickListener(
        new OnOneOffClickListener() {
          @Override
          public void onOneClick(View view) {
            if (resultListener != null) resultListener.resultCancel();
            dismiss();
          }
        });
    okButton.setOnClickListener(
        new OnOneOffClickListener() {
          @Override
          public void onOneClick(View view) {
            if (resultListener != null) resultListener.resultSuccess("");
            dismiss();
          }
        });
  }
}
