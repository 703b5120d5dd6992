package hea.iot.smarthome.app.hillstate.setting.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Terms of use request; the body is an empty JSON object.
 */
public class UseAgreementRequestDTO extends BaseRequestDTO {
}
