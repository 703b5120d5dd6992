/*
 * Gson target for a card response: a list under the JSON key "cardno", where each entry holds a
 * card number, a household code, a user id and a use flag, all parsed without checks.
 */
package hea.iot.smarthome.app.hillstate.nfccard.hce.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvNfcCardResponseDTO {
    /**
     * The list field is named device but is bound to the key "cardno", which is also the key the
     * entries use for their card number string.
     */
    @SerializedName("cardno")
    private List<CardNo> device;

    public static class CardNo {
        @SerializedName("cardno")
        private String cardno;

        /**
         * The int fields stay 0 when their keys are missing, so a real 0 cannot be told apart from
         * an absent value; the string fields stay null instead.
         */
        @SerializedName("householdcd")
        private int householdcd;

        @SerializedName("userid")
        private int userid;

        @SerializedName("useyn")
        private String useyn;

        public String getCardno() {
            return cardno;
        }

        public int getHouseholdcd() {
            return householdcd;
        }

        public int getUserid() {
            return userid;
        }

        public String getUseyn() {
            return useyn;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setHouseholdcd(int householdcd) {
            this.householdcd = householdcd;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUseyn(String useyn) {
            this.useyn = useyn;
        }
    }
}
