package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Simple login on/off reply. Success is the 2xx status itself.
 */
public class SimpleLoginSettingResponseDTO extends BaseResponseDTO {
}
