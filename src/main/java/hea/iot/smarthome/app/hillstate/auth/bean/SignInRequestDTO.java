/*
 * Builds the sign-in body: one Condition with userid, passwordvalu, apptypecd, mobiledeviceostype,
 * pushregistrationtoken and userkeyvalu, written by Gson under the condition key.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class SignInRequestDTO {
    /**
     * No default instance exists, so setCondition must be called before the body is built.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public static class Condition {
        @SerializedName("apptypecd")
        private String apptypecd;   //앱 타입 앱 종류
        /**
         * mobiledeviceostype and userkeyvalu carry no comment of their own; like the other fields,
         * they are strings sent exactly as set.
         */
        @SerializedName("mobiledeviceostype")
        private String mobiledeviceostype;
        /**
         * Stored as passed, with no transformation in this class, so any processing of the value
         * has to happen before setPasswordvalu.
         */
        @SerializedName("passwordvalu")
        private String passwordvalu; //비밀번호 값
        @SerializedName("pushregistrationtoken")
        private String pushregistrationtoken; //Push 등록 토큰
        @SerializedName("userid")
        private String userid; //유저ID
        @SerializedName("userkeyvalu")
        private String userkeyvalu;

        /**
         * Getters and setters only read and write fields, and a null passed in is kept and
         * returned as null.
         */
        public String getApptypecd() {
            return apptypecd;
        }

        public void setApptypecd(String apptypecd) {
            this.apptypecd = apptypecd;
        }

        public String getMobiledeviceostype() {
            return mobiledeviceostype;
        }

        public void setMobiledeviceostype(String mobiledeviceostype) {
            this.mobiledeviceostype = mobiledeviceostype;
        }

        public String getPasswordvalu() {
            return passwordvalu;
        }

        public void setPasswordvalu(String passwordvalu) {
            this.passwordvalu = passwordvalu;
        }

        public String getPushregistrationtoken() {
            return pushregistrationtoken;
        }

        public void setPushregistrationtoken(String pushregistrationtoken) {
            this.pushregistrationtoken = pushregistrationtoken;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUserkeyvalu() {
            return userkeyvalu;
        }

        public void setUserkeyvalu(String userkeyvalu) {
            this.userkeyvalu = userkeyvalu;
        }
    }
}
