/*
 * Response to household authentication. On top of the common fields of the response base, Gson
 * fills a list of Authentication records from the "authentication" array. Each record pairs an
 * access token and a refresh token with their expiry values, an issue value and the partner
 * household code and user id. All of these stay raw Strings, so callers must convert expiry or
 * issue values into numbers or dates themselves.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AuthHouseHoldResponseDTO extends BaseResponseDTO {
    /**
     * Mirrors one element of the "authentication" JSON array; any field missing from that element
     * stays null after Gson deserialization.
     */
    public static class Authentication {
        /**
         * Kept as a String although it holds an expiry, so parse it before comparing it with a
         * clock.
         */
        @SerializedName("accesstokenexpirein")
        private String accesstokenexpirein;
        @SerializedName("accesstokenvalu")
        private String accesstokenvalu;
        @SerializedName("issuedt")
        private String issuedt;
        @SerializedName("partnerhouseholdcd")
        private String partnerhouseholdcd;
        @SerializedName("partneruserid")
        private String partneruserid;
        @SerializedName("refreshtokenexpirein")
        private String refreshtokenexpirein;
        @SerializedName("refreshtokenvalu")
        private String refreshtokenvalu;

        public String getAccesstokenexpirein() {
            return accesstokenexpirein;
        }

        public String getAccesstokenvalu() {
            return accesstokenvalu;
        }

        public String getIssuedt() {
            return issuedt;
        }

        public String getPartnerhouseholdcd() {
            return partnerhouseholdcd;
        }

        public String getPartneruserid() {
            return partneruserid;
        }

        public String getRefreshtokenexpirein() {
            return refreshtokenexpirein;
        }

        public String getRefreshtokenvalu() {
            return refreshtokenvalu;
        }

        public void setAccesstokenexpirein(String accesstokenexpirein) {
            this.accesstokenexpirein = accesstokenexpirein;
        }

        public void setAccesstokenvalu(String accesstokenvalu) {
            this.accesstokenvalu = accesstokenvalu;
        }

        public void setIssuedt(String issuedt) {
            this.issuedt = issuedt;
        }

        public void setPartnerhouseholdcd(String partnerhouseholdcd) {
            this.partnerhouseholdcd = partnerhouseholdcd;
        }

        public void setPartneruserid(String partneruserid) {
            this.partneruserid = partneruserid;
        }

        public void setRefreshtokenexpirein(String refreshtokenexpirein) {
            this.refreshtokenexpirein = refreshtokenexpirein;
        }

        public void setRefreshtokenvalu(String refreshtokenvalu) {
            this.refreshtokenvalu = refreshtokenvalu;
        }
    }

    /**
     * Null if the key is missing and empty if the array is empty, so a caller reading the first
     * record should check both cases.
     */
    @SerializedName("authentication")
    private List<Authentication> authentication;

    public List<Authentication> getAuthentication() {
        return authentication;
    }

    public void setAuthentication(List<Authentication> authentication) {
        this.authentication = authentication;
    }
}
