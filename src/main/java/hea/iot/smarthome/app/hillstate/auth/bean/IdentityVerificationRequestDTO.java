/*
 * Describes the condition block sent for identity verification at sign-up. It is one
 * ConditionEntity carrying usernm, birthdd, gendercd and mobilephoneno, plus verification values
 * and a separate representative set. The outer class is abstract, so it is never created directly.
 * A concrete subclass supplies the instance and inherits the condition field and its accessors,
 * and Gson writes the field under the condition key.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * 회원가입 시 본인 인증 모듈과 연동 필요사항에 대한 요청 정보
 */
public abstract class IdentityVerificationRequestDTO extends BaseRequestDTO {

    /**
     * No default instance exists, so a subclass or caller must set a ConditionEntity before
     * serializing or the body carries no condition object.
     */
    @SerializedName("condition")
    private ConditionEntity condition;

    public ConditionEntity getCondition() {
        return condition;
    }

    public void setCondition(ConditionEntity condition) {
        this.condition = condition;
    }

    /**
     * Static nested, so it can be built with new IdentityVerificationRequestDTO.ConditionEntity()
     * even though the outer class is abstract.
     */
    public static class ConditionEntity {

        @SerializedName("birthdd")
        private String birthdd;
        @SerializedName("gendercd")
        private String gendercd;

        /**
         * The three representative fields form their own group, separate from the verification
         * fields below. representativeverificationyn is a String, not a boolean, so whatever flag
         * text the caller sets is sent unchanged.
         */
        @SerializedName("representativecivalu")
        private String representativecivalu;
        @SerializedName("representativekeyvalu")
        private String representativekeyvalu;
        @SerializedName("representativeverificationyn")
        private String representativeverificationyn;

        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("usernm")
        private String usernm;
        /**
         * verificationcivalu, verificationdt and verificationkeyvalu use the same keys as in the
         * ID lookup request, but this block has no verificationyn.
         */
        @SerializedName("verificationcivalu")
        private String verificationcivalu;
        @SerializedName("verificationdt")
        private String verificationdt;
        @SerializedName("verificationkeyvalu")
        private String verificationkeyvalu;

        /**
         * Accessors only store and return values, and a null set here stays null.
         */
        public String getBirthdd() {
            return birthdd;
        }

        public void setBirthdd(String birthdd) {
            this.birthdd = birthdd;
        }

        public String getGendercd() {
            return gendercd;
        }

        public void setGendercd(String gendercd) {
            this.gendercd = gendercd;
        }

        public String getRepresentativecivalu() {
            return representativecivalu;
        }

        public void setRepresentativecivalu(String representativecivalu) {
            this.representativecivalu = representativecivalu;
        }

        public String getRepresentativekeyvalu() {
            return representativekeyvalu;
        }

        public void setRepresentativekeyvalu(String representativekeyvalu) {
            this.representativekeyvalu = representativekeyvalu;
        }

        public String getRepresentativeverificationyn() {
            return representativeverificationyn;
        }

        public void setRepresentativeverificationyn(String representativeverificationyn) {
            this.representativeverificationyn = representativeverificationyn;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public String getUsernm() {
            return usernm;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        public String getVerificationcivalu() {
            return verificationcivalu;
        }

        public void setVerificationcivalu(String verificationcivalu) {
            this.verificationcivalu = verificationcivalu;
        }

        public String getVerificationdt() {
            return verificationdt;
        }

        public void setVerificationdt(String verificationdt) {
            this.verificationdt = verificationdt;
        }

        public String getVerificationkeyvalu() {
            return verificationkeyvalu;
        }

        public void setVerificationkeyvalu(String verificationkeyvalu) {
            this.verificationkeyvalu = verificationkeyvalu;
        }
    }
}
