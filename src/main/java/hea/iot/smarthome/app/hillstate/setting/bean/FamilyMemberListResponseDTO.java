/*
 * Carries the reply listing family users. Gson reads the "familyuser" array into a list of Result
 * objects alongside the inherited base fields. Each Result holds eight strings copied as-is from
 * the JSON, with no checking or conversion. toString renders all eight on one line for printing.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class FamilyMemberListResponseDTO extends BaseResponseDTO {

    /**
     * The Java name differs from the JSON key. Gson matches on "familyuser", so getResult and
     * setResult work with that array. A missing key leaves the field null.
     */
    @SerializedName("familyuser")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Each value, including authorizationyn and usertypecd, is kept as the raw string sent.
     * Nothing in this class turns any of them into a boolean or an enum.
     */
    public static class Result {
        @SerializedName("authorizationyn")
        private String authorizationyn;
        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("usertypecd")
        private String usertypecd;
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernm")
        private String usernm;
        @SerializedName("complexnm")
        private String complexnm;
        @SerializedName("buildingnm")
        private String buildingnm;
        @SerializedName("householdnm")
        private String householdnm;

        public String getAuthorizationyn() {
            return authorizationyn;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public String getUsertypecd() {
            return usertypecd;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernm() {
            return usernm;
        }

        public String getComplexnm() {
            return complexnm;
        }

        public String getBuildingnm() {
            return buildingnm;
        }

        public String getHouseholdnm() {
            return householdnm;
        }

        public void setAuthorizationyn(String authorizationyn) {
            this.authorizationyn = authorizationyn;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public void setUsertypecd(String usertypecd) {
            this.usertypecd = usertypecd;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        public void setComplexnm(String complexnm) {
            this.complexnm = complexnm;
        }

        public void setBuildingnm(String buildingnm) {
            this.buildingnm = buildingnm;
        }

        public void setHouseholdnm(String householdnm) {
            this.householdnm = householdnm;
        }

        @Override
        public String toString() {
            // Null fields print inside the quotes as the text null, for example userid='null',
            // because string concatenation converts null to "null". Output includes mobilephoneno
            // and usernm unchanged, so anything that logs an entry logs those values too.
            return "Result{" +
                    "authorizationyn='" + authorizationyn + '\'' +
                    ", mobilephoneno='" + mobilephoneno + '\'' +
                    ", usertypecd='" + usertypecd + '\'' +
                    ", userid='" + userid + '\'' +
                    ", usernm='" + usernm + '\'' +
                    ", complexnm='" + complexnm + '\'' +
                    ", buildingnm='" + buildingnm + '\'' +
                    ", householdnm='" + householdnm + '\'' +
                    '}';
        }
    }
}
