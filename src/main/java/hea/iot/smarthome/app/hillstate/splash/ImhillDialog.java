/*
 * Builds a dialog that cannot be cancelled, using the Dialog style and the activity_imhill layout;
 * its content is set once, when the dialog is created.
 */
package hea.iot.smarthome.app.hillstate.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;

public class ImhillDialog extends AlertDialog
{
    public ImhillDialog(Context context)
    {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imhill);

        setCancelable(false);
    }
}
