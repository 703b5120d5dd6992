/*
 * Base dialog fragment that strips the dialog's title bar and background, forwards
 * loading-indicator calls to the host BaseActivity when there is one, and shows a validation
 * dialog built from a list of items. The list passed to showValidationPopup is cleared when that
 * dialog reports any result, whether success, cancel or failure.
 */
package hea.iot.smarthome.app.hillstate.common.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.ValidationAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Null until createValidationList is called.
     */
    public List<ValidationTypeItemDTO> mValidationList;

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity, so callers
     * must handle a null result.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Android requires a window feature to be requested before content is added, which is why
        // this runs here ahead of the superclass; the transparent background lets the dialog's own
        // layout draw its frame.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Always asks BaseActivity for the parent-level indicator by passing true.
     */
    public void showLoadingProgressBar(String desc) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgressBar(true);
        }
    }

    public void showLoadingProgressBar(String desc, boolean isParent) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgressBar(isParent);
        }
    }

    public void closeLoadingProgressBar() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeLoadingProgressBar();
        }
    }

    /**
     * Replaces any earlier list with a new, empty one.
     */
    public void createValidationList() {
        mValidationList = new ArrayList<>();
    }

    /**
     * The adapter is registered with the application's data holder, and the value returned by
     * putDataHolder is passed to the dialog instead of the adapter itself.
     */
    public void showValidationPopup(List<ValidationTypeItemDTO> dataList, String title, String format) {
        ValidationAdapter adapter = new ValidationAdapter(dataList);
        DialogHelper.showValidationDialog(getBaseActivity(), 3, title, format, HApplication.getInstance().putDataHolder(adapter), new OnDialogResultListener() {
            // Every outcome clears the caller's list, so it is empty once the dialog closes and
            // can be refilled for the next check.
            @Override
            public void resultSuccess(String text) {
                dataList.clear();
            }

            @Override
            public void resultCancel() {
                dataList.clear();
            }

            @Override
            public void resultFailure(String text) {
                dataList.clear();
            }
        });
    }
}
