package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Simple login state request for the session user; the body is an empty JSON object.
 */
public class SimplePwUsedRequestDTO extends BaseRequestDTO {
}
