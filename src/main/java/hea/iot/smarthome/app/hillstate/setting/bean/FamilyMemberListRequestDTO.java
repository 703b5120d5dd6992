package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Family member list request. The household is the session user's, so the body is an empty
 * JSON object.
 */
public class FamilyMemberListRequestDTO extends BaseRequestDTO {
}
