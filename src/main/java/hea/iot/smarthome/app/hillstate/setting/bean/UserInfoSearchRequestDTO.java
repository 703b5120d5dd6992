package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * User info request for the session user; the body is an empty JSON object.
 */
public class UserInfoSearchRequestDTO extends BaseRequestDTO {
}
