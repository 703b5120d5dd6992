package hea.iot.smarthome.app.hillstate.fcm.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Reply of /mode/exedstmode. Success is the 2xx status itself.
 */
public class SmartModeNewResponseDTO extends BaseResponseDTO {
}
