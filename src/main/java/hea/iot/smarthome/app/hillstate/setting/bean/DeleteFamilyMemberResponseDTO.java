package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Family member removal reply. Success is the 2xx status itself.
 */
public class DeleteFamilyMemberResponseDTO extends BaseResponseDTO {
}
