/*
 * Builds the request body for an ID lookup. The caller fills one Condition with identity,
 * household and verification fields and sets it on the outer object, and Gson turns the pair into
 * a JSON object with a single condition key. Nothing here checks which fields are filled or how
 * they are formatted. Every value is a String passed as given, so formats such as the one expected
 * for birthdd must be produced by the caller.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class FindIdRequestDTO {
    /**
     * Starts as null and no default instance is created, so setCondition must be called before the
     * body is built or the body has no usable condition object.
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
        @SerializedName("birthdd")
        private String birthdd; //생년월일
        @SerializedName("buildingno")
        private String buildingno; //동
        @SerializedName("complexcd")
        private String complexcd; //단지 코드
        @SerializedName("gendercd")
        private String gendercd; //성별
        @SerializedName("householdcd")
        private String householdcd; //동호수
        @SerializedName("mastermobilephoneno")
        private String mastermobilephoneno; //세대주 핸드폰번호
        @SerializedName("masterusernm")
        private String masterusernm; //세대주이름
        @SerializedName("mobilephoneno")
        private String mobilephoneno; //본인 핸드폰 번호
        /**
         * partneruserid and partneruserpw have no comment of their own; they are set like any
         * other field and written under exactly these keys.
         */
        @SerializedName("partneruserid")
        private String partneruserid;
        @SerializedName("partneruserpw")
        private String partneruserpw;
        @SerializedName("usernm")
        private String usernm; //본인 이름
        /**
         * The four verification fields, verificationcivalu, verificationdt, verificationkeyvalu
         * and verificationyn, are plain strings with no link enforced between them here; for
         * instance, verificationyn can be set without the others.
         */
        @SerializedName("verificationcivalu")
        private String verificationcivalu;
        @SerializedName("verificationdt")
        private String verificationdt;
        @SerializedName("verificationkeyvalu")
        private String verificationkeyvalu;
        @SerializedName("verificationyn")
        private String verificationyn;

        /**
         * The getters and setters below only read and write the fields; none of them copies, trims
         * or validates, and a null passed to a setter is stored as null.
         */
        public String getBirthdd() {
            return birthdd;
        }

        public void setBirthdd(String birthdd) {
            this.birthdd = birthdd;
        }

        public String getBuildingno() {
            return buildingno;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }

        public String getComplexcd() {
            return complexcd;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }

        public String getGendercd() {
            return gendercd;
        }

        public void setGendercd(String gendercd) {
            this.gendercd = gendercd;
        }

        public String getHouseholdcd() {
            return householdcd;
        }

        public void setHouseholdcd(String householdcd) {
            this.householdcd = householdcd;
        }

        public String getMastermobilephoneno() {
            return mastermobilephoneno;
        }

        public void setMastermobilephoneno(String mastermobilephoneno) {
            this.mastermobilephoneno = mastermobilephoneno;
        }

        public String getMasterusernm() {
            return masterusernm;
        }

        public void setMasterusernm(String masterusernm) {
            this.masterusernm = masterusernm;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public String getPartneruserid() {
            return partneruserid;
        }

        public void setPartneruserid(String partneruserid) {
            this.partneruserid = partneruserid;
        }

        public String getPartneruserpw() {
            return partneruserpw;
        }

        public void setPartneruserpw(String partneruserpw) {
            this.partneruserpw = partneruserpw;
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

        public String getVerificationyn() {
            return verificationyn;
        }

        public void setVerificationyn(String verificationyn) {
            this.verificationyn = verificationyn;
        }
    }
}
