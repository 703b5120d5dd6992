package hea.iot.smarthome.app.hillstate.auth.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Password lookup reply. Only the shared BaseResponseDTO fields are read.
 */
public class FindPwResponseDTO extends BaseResponseDTO {
}
