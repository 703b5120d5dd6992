package hea.iot.smarthome.app.hillstate.auth.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Family member authentication info request. It carries no condition: the member is the
 * session user, so the body is an empty JSON object.
 */
public class FamilyMemberAuthInfoRequestDTO extends BaseRequestDTO {
}
