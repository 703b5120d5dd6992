/*
 * Request body for a sign-up member check, extending the shared request base with one Condition
 * written under "condition". The Condition combines the member's user id, name, mobile number,
 * birth value and gender code with a group of verification fields: key, ci value, date, name,
 * mobile number and a yes/no flag. Callers fill all of these before sending. The class holds only
 * Strings and compares or checks nothing.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

public class CheckSignUpMemberRequestDTO extends BaseRequestDTO {

    /**
     * Every field is a String, including the date and the yes/no flag, so their format is whatever
     * the caller supplies; Gson copies each one unchanged under its SerializedName key.
     */
    public static class Condition {

        @SerializedName("birthdd")
        private String birthdd;

        @SerializedName("gendercd")
        private String gendercd;

        @SerializedName("mobilephoneno")
        private String mobilephoneno;

        @SerializedName("userid")
        private String userid;

        @SerializedName("usernm")
        private String usernm;

        @SerializedName("verificationcivalu")
        private String verificationcivalu;

        @SerializedName("verificationdt")
        private String verificationdt;

        @SerializedName("verificationkeyvalu")
        private String verificationkeyvalu;

        /**
         * Stored separately from mobilephoneno, so the two numbers may differ, and this class
         * never compares them.
         */
        @SerializedName("verificationmobileno")
        private String verificationmobileno;

        /**
         * Likewise held apart from usernm, with no check that the two names match.
         */
        @SerializedName("verificationusernm")
        private String verificationusernm;

        @SerializedName("verificationyn")
        private String verificationyn;

        public String getBirthdd() {
            return birthdd;
        }

        public String getGendercd() {
            return gendercd;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernm() {
            return usernm;
        }

        public String getVerificationcivalu() {
            return verificationcivalu;
        }

        public String getVerificationdt() {
            return verificationdt;
        }

        public String getVerificationkeyvalu() {
            return verificationkeyvalu;
        }

        public String getVerificationmobileno() {
            return verificationmobileno;
        }

        public String getVerificationusernm() {
            return verificationusernm;
        }

        public String getVerificationyn() {
            return verificationyn;
        }

        public void setBirthdd(String birthdd) {
            this.birthdd = birthdd;
        }

        public void setGendercd(String gendercd) {
            this.gendercd = gendercd;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        public void setVerificationcivalu(String verificationcivalu) {
            this.verificationcivalu = verificationcivalu;
        }

        public void setVerificationdt(String verificationdt) {
            this.verificationdt = verificationdt;
        }

        public void setVerificationkeyvalu(String verificationkeyvalu) {
            this.verificationkeyvalu = verificationkeyvalu;
        }

        public void setVerificationmobileno(String verificationmobileno) {
            this.verificationmobileno = verificationmobileno;
        }

        public void setVerificationusernm(String verificationusernm) {
            this.verificationusernm = verificationusernm;
        }

        public void setVerificationyn(String verificationyn) {
            this.verificationyn = verificationyn;
        }
    }

    /**
     * Null until setCondition runs. With Gson's default null handling, the request then has no
     * "condition" key.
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
