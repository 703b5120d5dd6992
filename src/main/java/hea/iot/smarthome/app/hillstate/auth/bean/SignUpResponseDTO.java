package hea.iot.smarthome.app.hillstate.auth.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Sign-up reply. Success is the 2xx status itself; errors come in the BaseResponseDTO fields.
 */
public class SignUpResponseDTO extends BaseResponseDTO {
}
