/*
 * Builds the request body for a password lookup, sent through Gson as a JSON object with one
 * condition key whose fields identify the account, its household and the householder. Unlike the
 * other lookup requests, the outer object creates its Condition up front. A caller can therefore
 * chain getCondition().setUserid(...) and similar calls on a fresh instance.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

/*
 * 사용자 계정에 대한 접속 pw를 찾기 위한 요청 정보
 */
public class FindPwRequestDTO {

    /**
     * Created eagerly so getCondition never returns null on a new instance; only
     * setCondition(null) brings null back. When Gson reads this class, the initializer runs first
     * and its object is then replaced by the parsed one if the key is present.
     */
    @SerializedName("condition")
    private Condition condition = new Condition();

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Holds only strings, each null until set. The field set matches the ID lookup, except that
     * userid is added and the birth date, gender and verification fields are absent.
     */
    public static class Condition {
        @SerializedName("buildingno")
        private String buildingno;
        @SerializedName("complexcd")
        private String complexcd;
        @SerializedName("householdcd")
        private String householdcd;
        @SerializedName("mastermobilephoneno")
        private String mastermobilephoneno;
        @SerializedName("masterusernm")
        private String masterusernm;
        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("partneruserid")
        private String partneruserid;
        @SerializedName("partneruserpw")
        private String partneruserpw;
        /**
         * userid is the one key here with no counterpart in the ID lookup request.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernm")
        private String usernm;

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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsernm() {
            return usernm;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }
    }

}
