package hea.iot.smarthome.app.hillstate.auth.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Master account check reply. Only the shared BaseResponseDTO fields are read.
 */
public class MasterAccountCheckResponseDTO extends BaseResponseDTO {
}
