/*
 * Holds the signed-in user's login record, complex, smart modes and phone number in one shared
 * instance. setSignInResponseDTO fills the fields from a sign-in response and saves the whole
 * response as JSON under "login_user_info". clear drops the login and complex, empties the app
 * data holder and removes all cookies. getInfo(listener) answers from the cached login, or hands
 * the listener to HApplication's auto-login when nothing is cached.
 */
package hea.iot.smarthome.app.hillstate.common;

import android.webkit.CookieManager;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;

import java.util.List;

public class LoginUser {

    private SignInResponseDTO.Login login;
    private List<SignInResponseDTO.SmartMode> smartModes;
    private SignInResponseDTO.Complex complex;
    private String phoneNum;

    public static LoginUser getInstance() {
        return InstanceHolder.getInstance();
    }

    public SignInResponseDTO.Login getInfo() {
        return this.login;
    }

    public SignInResponseDTO.Complex getComplex() { return this.complex; }

    /**
     * When a login is cached, the listener is called synchronously on the caller's thread.
     */
    public void getInfo(OnLoginListener listener) {
        if(this.login != null)  listener.onLoginListener(this.login);
        else                    HApplication.getInstance().autoLogin(listener);
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() { return this.phoneNum; }

    public List<SignInResponseDTO.SmartMode> getSmartmode() { return this.smartModes; }

    public void setSignInResponseDTO(SignInResponseDTO signInResponseDTO) {
        // Each field changes only when its list in the response is non-empty, so a response with
        // an empty complex list keeps the earlier complex. Only the first element of the login and
        // complex lists is kept.
        if (signInResponseDTO != null && !Utils.isEmpty(signInResponseDTO.getLogin())) {
            this.login = signInResponseDTO.getLogin().get(0);
        }
        if (signInResponseDTO != null && !Utils.isEmpty(signInResponseDTO.getComplex())) {
            this.complex = signInResponseDTO.getComplex().get(0);
        }
        if (signInResponseDTO != null && !Utils.isEmpty(signInResponseDTO.getSmartMode())) {
            this.smartModes = signInResponseDTO.getSmartMode();
        }
        HApplication.getInstance().getAppDataHolder().put("login_user_info", Utils.convertObjToJSon(signInResponseDTO));
    }

    /**
     * smartModes and phoneNum are left unchanged here.
     */
    public void clear() {
        this.login = null;
        this.complex = null;
        HApplication.getInstance().getAppDataHolder().clear();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final LoginUser INSTANCE = new LoginUser();

        static LoginUser getInstance() {
            return INSTANCE;
        }
    }
}
