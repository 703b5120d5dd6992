/*
 * An activity that, when created, only shows the main layout.
 */
package kr.co.dratelix.util;

import android.app.Activity;
import android.os.Bundle;

public class UtilActivity extends Activity {

    /** Called when the activity is created. */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from another package's R class.
        setContentView(kr.co.eltarex.appsule.R.layout.main);
    }
}
