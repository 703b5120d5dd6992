package hea.iot.smarthome.app.hillstate.common.interfaces;

import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;

/**
 * Receives the logged-in user's info.
 */
public interface OnLoginListener {
    void onLoginListener(SignInResponseDTO.Login login);
}
