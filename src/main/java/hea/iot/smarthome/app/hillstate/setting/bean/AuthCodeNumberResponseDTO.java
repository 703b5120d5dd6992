/*
 * Maps the reply to an authentication number request onto Java objects through Gson. The inherited
 * base fields come from BaseResponseDTO, and the "authentication" array becomes a list of
 * Authentication entries, each holding five strings. All values are kept as raw text exactly as
 * the server sends them.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AuthCodeNumberResponseDTO extends BaseResponseDTO {

    /**
     * Null when the key is absent, and possibly empty. getAuthentication returns this same list
     * object rather than a copy, so changes made by a caller are seen by later readers.
     */
    @SerializedName("authentication")
    private List<Authentication> authentication;

    public List<Authentication> getAuthentication() {
        return authentication;
    }

    public void setAuthentication(List<Authentication> authentication) {
        this.authentication = authentication;
    }

    /**
     * Field names match the JSON keys through their annotations, so renaming a Java field is
     * harmless but changing an annotation value breaks the mapping for that key.
     */
    public static class Authentication {

        @SerializedName("authenticationno")
        private String authenticationno;
        @SerializedName("authenticationtypecd")
        private String authenticationtypecd;
        @SerializedName("userid")
        private String userid;
        /**
         * validstartdt and validenddt stay as text. Nothing here parses them or checks the current
         * time against them, so any such check is left to the caller.
         */
        @SerializedName("validenddt")
        private String validenddt;
        @SerializedName("validstartdt")
        private String validstartdt;

        public String getAuthenticationno() {
            return authenticationno;
        }

        public String getAuthenticationtypecd() {
            return authenticationtypecd;
        }

        public String getUserid() {
            return userid;
        }

        public String getValidenddt() {
            return validenddt;
        }

        public String getValidstartdt() {
            return validstartdt;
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

        public void setValidenddt(String validenddt) {
            this.validenddt = validenddt;
        }

        public void setValidstartdt(String validstartdt) {
            this.validstartdt = validstartdt;
        }
    }
}
