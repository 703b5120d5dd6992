/*
 * Request body for a member authentication check. A single Condition, written under "condition",
 * holds an authentication number, its type code and the user id. Callers set the three Strings,
 * attach the Condition with setCondition and pass the outer object to the JSON layer.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class AuthMemberCheckRequestDTO {
    public static class Condition {
        @SerializedName("authenticationno")
        private String authenticationno;
        @SerializedName("authenticationtypecd")
        private String authenticationtypecd;
        @SerializedName("userid")
        private String userid;

        public String getAuthenticationno() {
            return authenticationno;
        }

        public String getAuthenticationtypecd() {
            return authenticationtypecd;
        }

        public String getUserid() {
            return userid;
        }

        public void setAuthenticationno(String authenticationno) {
            this.authenticationno = authenticationno;
        }

        public void setAuthenticationtypecd(String authenticationtypecd) {
            this.authenticationtypecd = authenticationtypecd;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Null until set. Because Gson skips nulls by default, the request then serializes as an empty
     * object.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
