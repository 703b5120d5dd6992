package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Simple login PIN change reply. Success is the 2xx status itself.
 */
public class SimpleLoginPwChangeResponseDTO extends BaseResponseDTO {
}
