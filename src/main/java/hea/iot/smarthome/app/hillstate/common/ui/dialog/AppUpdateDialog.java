package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.common.base.BaseDialogFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.databinding.DialogAppUpdateBinding;

/**
 * Asks the user to update the app (layout dialog_app_update; texts come from the layout).
 * OK reports resultSuccess (the caller opens the store), cancel reports resultCancel (the caller
 * goes on with the installed version), and the close button reports resultFailure (the caller
 * leaves the app). The listener is notified before the dialog is dismissed. Like the other
 * dialogs, the listener lives on this instance only, not in the arguments.
 */
public class AppUpdateDialog extends BaseDialogFragment {

    private OnDialogResultListener listener;
    private DialogAppUpdateBinding binding;

    public static AppUpdateDialog newInstance(OnDialogResultListener listener) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent sets up the untitled, transparent window.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogAppUpdateBinding.inflate(inflater, container, false);

        binding.okButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (listener != null) listener.resultSuccess("");
                dismissAllowingStateLoss();
            }
        });

        binding.cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (listener != null) listener.resultCancel();
                dismissAllowingStateLoss();
            }
        });

        binding.closeButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (listener != null) listener.resultFailure("");
                dismissAllowingStateLoss();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
