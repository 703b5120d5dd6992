package hea.iot.smarthome.app.hillstate.main.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Space list request. The spaces are those of the session household, so the body is an empty
 * JSON object.
 */
public class GetSpaceListRequestDTO extends BaseRequestDTO {
}
