/*
 * Request body for the sign-up ID duplicate check: a condition object, serialized under
 * "condition", carries userid, the candidate ID to look up.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Sign-up ID duplicate check request.
 */
public class IdDupCheckRequestDTO extends BaseRequestDTO {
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
         * Sent as the string given; a null userid drops the key, and condition serializes as {}.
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
