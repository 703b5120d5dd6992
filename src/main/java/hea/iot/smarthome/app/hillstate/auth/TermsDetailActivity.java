/*
 * Reads five extras from the launch intent (bundle type, terms code, mandatory flag, title and
 * company type) and hands them unchanged to a new TermsDetailFragment placed in the shared base
 * layout.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Intent;
import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * <PRE>
 * 시스템명     : TermsDetailActivity
 * 서브 시스템명: HILLSTATE
 * 프로그램ID   : TermsDetailActivity
 * 프로그램명   : 약관상세
 * 프로그램설명 : 약관상세
 * </PRE>
 **/

public class TermsDetailActivity extends BaseActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Intent intent = getIntent();
        int bundleType = getIntentInt(intent, "bundle_type");
        String termsCode = getIntentExtra("terms_code");
        boolean isMandatory = getIntentBoolean(intent, "terms_mandatory");
        String termsTitle = getIntentExtra("terms_title");
        String companyType = getIntentExtra("terms_company_type");
        // Argument order must match TermsDetailFragment.newInstance: type, code, mandatory flag,
        // title, company type.
        setReplaceFragment(TermsDetailFragment.newInstance(bundleType, termsCode, isMandatory, termsTitle, companyType));
    }
    
}
