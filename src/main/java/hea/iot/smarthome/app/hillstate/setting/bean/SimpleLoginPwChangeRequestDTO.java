/*
 * The nested condition carries only the new screenlockpasswordvalu. Unlike the check request, no
 * userid is sent in this body.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Sets the simple login (screen lock) PIN.
 */
public class SimpleLoginPwChangeRequestDTO extends BaseRequestDTO {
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
         * Kept as a String, so a PIN such as "0123" keeps its leading zero, which an int would
         * lose.
         */
        @SerializedName("screenlockpasswordvalu")
        private String screenlockpasswordvalu;

        public String getScreenlockpasswordvalu() {
            return screenlockpasswordvalu;
        }

        public void setScreenlockpasswordvalu(String screenlockpasswordvalu) {
            this.screenlockpasswordvalu = screenlockpasswordvalu;
        }
    }
}
