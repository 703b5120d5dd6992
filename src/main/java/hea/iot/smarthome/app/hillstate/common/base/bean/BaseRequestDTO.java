package hea.iot.smarthome.app.hillstate.common.base.bean;

/**
 * Parent of the request bodies. It has no fields, so a bare instance goes out as an empty JSON
 * object ({}), which is what the calls that take no condition send.
 */
public class BaseRequestDTO {

    public BaseRequestDTO() {
    }
}
