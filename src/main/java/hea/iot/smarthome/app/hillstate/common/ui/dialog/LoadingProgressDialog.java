package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Full-window loading indicator (layout common_loading) shown by BaseActivity while a request runs.
 * It has no title and a transparent frame. Without the cancelable argument it can't be closed by
 * back or an outside touch, only by dismiss.
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        this(context, false);
    }

    public LoadingProgressDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.common_loading);
    }
}
