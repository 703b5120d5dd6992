/*
 * Holds the server's reply that lists family-member account records, parsed by Gson. Each element
 * of the familyuser JSON array becomes a Familyuser, whose string fields are filled by key through
 * the @SerializedName annotations. The outer class adds only that list on top of what
 * BaseResponseDTO carries. All members are plain getters and setters with no checks.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/*
  부부 사용자 인증 정보
 */
public class FamilyMemberAuthInfoResponseDTO extends BaseResponseDTO {

    /**
     * Null when the reply has no familyuser key, while an empty JSON array yields an empty list,
     * so callers should test for both before reading element 0.
     */
    @SerializedName("familyuser")
    private List<Familyuser> familyuser;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Familyuser> getFamilyuser() {
        return familyuser;
    }

    public void setFamilyuser(List<Familyuser> familyuser) {
        this.familyuser = familyuser;
    }


    /**
     * Static nested so Gson can build it without an outer instance; every field is a String and
     * stays null when its key is missing from the element.
     */
    public static class Familyuser {

        @SerializedName("authenticationtypecd")
        private String authenticationtypecd;
        @SerializedName("buildingnm")
        private String buildingnm;
        @SerializedName("complexnm")
        private String complexnm;
        @SerializedName("householderid")
        private String householderid;
        @SerializedName("householdernm")
        private String householdernm;
        @SerializedName("householdno")
        private String householdno;
        @SerializedName("mobilephoneno")
        private String mobilephoneno;

        /**
         * userid and usernm sit apart from the household fields, and like the rest they are kept
         * as given with no trimming or validation.
         */
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernm")
        private String usernm;

        public String getAuthenticationtypecd() {
            return authenticationtypecd;
        }

        public void setAuthenticationtypecd(String authenticationtypecd) {
            this.authenticationtypecd = authenticationtypecd;
        }

        public String getBuildingnm() {
            return buildingnm;
        }

        public void setBuildingnm(String buildingnm) {
            this.buildingnm = buildingnm;
        }

        public String getComplexnm() {
            return complexnm;
        }

        public void setComplexnm(String complexnm) {
            this.complexnm = complexnm;
        }

        public String getHouseholderid() {
            return householderid;
        }

        public void setHouseholderid(String householderid) {
            this.householderid = householderid;
        }

        public String getHouseholdernm() {
            return householdernm;
        }

        public void setHouseholdernm(String householdernm) {
            this.householdernm = householdernm;
        }

        public String getHouseholdno() {
            return householdno;
        }

        public void setHouseholdno(String householdno) {
            this.householdno = householdno;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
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
