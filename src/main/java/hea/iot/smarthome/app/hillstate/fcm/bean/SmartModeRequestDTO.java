/*
 * Same shape as the /mode/exedstmode request, but its nested condition carries modecd instead, so
 * the two Condition classes cannot stand in for each other.
 */
package hea.iot.smarthome.app.hillstate.fcm.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Smart mode run request for /mode/exemode.
 */
public class SmartModeRequestDTO extends BaseRequestDTO {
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
         * The key stays "modecd" whatever the field is called.
         */
        @SerializedName("modecd")
        private String modecd;

        public String getModecd() {
            return modecd;
        }

        public void setModecd(String modecd) {
            this.modecd = modecd;
        }
    }
}
