/*
 * Wraps a single userid in a nested condition object, which Gson writes under the "condition" key.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Authentication number request for a family member join.
 */
public class AuthCodeNumberRequestDTO extends BaseRequestDTO {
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
         * The key is fixed to "userid" by the annotation; an unset field stays null.
         */
        @SerializedName("userid")
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
