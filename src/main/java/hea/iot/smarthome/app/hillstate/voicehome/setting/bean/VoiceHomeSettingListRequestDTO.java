/*
 * Request body that Gson writes as {"condition":{"devicetypecd":code}}; a caller fills a Condition
 * with a device type code and passes it to setCondition, so the server returns only devices of
 * that type.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Device list request, filtered by device type.
 */
public class VoiceHomeSettingListRequestDTO extends BaseRequestDTO {
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public static class Condition {
        /**
         * The JSON key comes from this annotation, so the Java name can change without altering
         * what the server receives.
         */
        @SerializedName("devicetypecd")
        private String devicetypecd;

        public String getDevicetypecd() {
            return devicetypecd;
        }

        public void setDevicetypecd(String devicetypecd) {
            this.devicetypecd = devicetypecd;
        }
    }
}
