/*
 * Pairs a userid with a screenlockpasswordvalu in one nested condition, so the check names whose
 * PIN is compared.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Checks the simple login (screen lock) PIN of a user.
 */
public class SimpleLoginPwCheckRequestDTO extends BaseRequestDTO {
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
         * The user whose screen lock PIN is being checked.
         */
        @SerializedName("userid")
        private String userid;
        /**
         * Uses the same key and String type as the change request, so a PIN is sent in the same
         * form that was used to set it.
         */
        @SerializedName("screenlockpasswordvalu")
        private String screenlockpasswordvalu;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getScreenlockpasswordvalu() {
            return screenlockpasswordvalu;
        }

        public void setScreenlockpasswordvalu(String screenlockpasswordvalu) {
            this.screenlockpasswordvalu = screenlockpasswordvalu;
        }
    }
}
