package hea.iot.smarthome.app.hillstate.fcm.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Push token registration reply. Only the shared BaseResponseDTO fields are read.
 */
public class RegisterPushTokenResponseDTO extends BaseResponseDTO {
}
