/*
 * Builds the body that registers a partner service link. It holds one Condition with
 * partneraccountcd, partneruserid, nodecd, and an access and refresh token pair with their expiry
 * values, sent by Gson under the condition key.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * 제휴 서비스 신규 등록을 위한 요청 정보
 */
public class PartnerAuthRequestDTO extends BaseRequestDTO {

    /**
     * Starts null, so a Condition must be set before the body is built.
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

        /**
         * Both expiry fields are primitive ints, so an unset value is sent as 0 rather than left
         * out, and any parsed JSON value must be a whole number that fits in an int.
         */
        @SerializedName("accesstokenexpiresinvalu")
        private int accesstokenexpiresinvalu;
        /**
         * Tokens are stored and sent as given; nothing here pairs a token with its expiry or
         * checks that either is present.
         */
        @SerializedName("accesstokenvalu")
        private String accesstokenvalu;
        @SerializedName("nodecd")
        private String nodecd;
        @SerializedName("partneraccountcd")
        private String partneraccountcd;
        @SerializedName("partneruserid")
        private String partneruserid;
        /**
         * The same int rule applies as for the access-token expiry: with no call to its setter,
         * the body carries 0 for this key.
         */
        @SerializedName("refreshtokenexpiresinvalu")
        private int refreshtokenexpiresinvalu;
        @SerializedName("refreshtokenvalu")
        private String refreshtokenvalu;

        public int getAccesstokenexpiresinvalu() {
            return accesstokenexpiresinvalu;
        }

        public void setAccesstokenexpiresinvalu(int accesstokenexpiresinvalu) {
            this.accesstokenexpiresinvalu = accesstokenexpiresinvalu;
        }

        public String getAccesstokenvalu() {
            return accesstokenvalu;
        }

        public void setAccesstokenvalu(String accesstokenvalu) {
            this.accesstokenvalu = accesstokenvalu;
        }

        public String getNodecd() {
            return nodecd;
        }

        public void setNodecd(String nodecd) {
            this.nodecd = nodecd;
        }

        public String getPartneraccountcd() {
            return partneraccountcd;
        }

        public void setPartneraccountcd(String partneraccountcd) {
            this.partneraccountcd = partneraccountcd;
        }

        public String getPartneruserid() {
            return partneruserid;
        }

        public void setPartneruserid(String partneruserid) {
            this.partneruserid = partneruserid;
        }

        public int getRefreshtokenexpiresinvalu() {
            return refreshtokenexpiresinvalu;
        }

        public void setRefreshtokenexpiresinvalu(int refreshtokenexpiresinvalu) {
            this.refreshtokenexpiresinvalu = refreshtokenexpiresinvalu;
        }

        public String getRefreshtokenvalu() {
            return refreshtokenvalu;
        }

        public void setRefreshtokenvalu(String refreshtokenvalu) {
            this.refreshtokenvalu = refreshtokenvalu;
        }
    }
}
