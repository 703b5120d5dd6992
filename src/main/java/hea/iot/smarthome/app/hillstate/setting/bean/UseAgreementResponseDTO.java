/*
 * Maps the reply listing service terms. Gson fills the inherited base fields and turns the
 * "serviceterms" array into Serviceterms entries. Each entry carries six strings verbatim, with no
 * parsing, conversion or validation of any value. Any interpretation therefore happens wherever
 * the list is read.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class UseAgreementResponseDTO extends BaseResponseDTO {

    /**
     * Gson keeps the JSON array order, so entries arrive in the order the server lists them. A
     * missing key leaves this field null, and an empty array gives an empty list.
     */
    @SerializedName("serviceterms")
    private List<Serviceterms> serviceterms;

    public List<Serviceterms> getServiceterms() {
        return serviceterms;
    }

    public void setServiceterms(List<Serviceterms> serviceterms) {
        this.serviceterms = serviceterms;
    }

    /**
     * Every field is a String, even those whose names suggest flags or day values. Comparing them
     * or converting them to other types must happen in the caller.
     */
    public static class Serviceterms {

        @SerializedName("agreementyn")
        private String agreementyn;
        /**
         * applyenddd and applystartdd stay as raw text, and nothing here compares them with the
         * current date.
         */
        @SerializedName("applyenddd")
        private String applyenddd;
        @SerializedName("applystartdd")
        private String applystartdd;
        @SerializedName("mandatoryyn")
        private String mandatoryyn;
        /**
         * termscntn and termsnm are stored unchanged, with no trimming or length limit applied in
         * this class.
         */
        @SerializedName("termscntn")
        private String termscntn;
        @SerializedName("termsnm")
        private String termsnm;

        public String getAgreementyn() {
            return agreementyn;
        }

        public String getApplyenddd() {
            return applyenddd;
        }

        public String getApplystartdd() {
            return applystartdd;
        }

        public String getMandatoryyn() {
            return mandatoryyn;
        }

        public String getTermscntn() {
            return termscntn;
        }

        public String getTermsnm() {
            return termsnm;
        }

        public void setAgreementyn(String agreementyn) {
            this.agreementyn = agreementyn;
        }

        public void setApplyenddd(String applyenddd) {
            this.applyenddd = applyenddd;
        }

        public void setApplystartdd(String applystartdd) {
            this.applystartdd = applystartdd;
        }

        public void setMandatoryyn(String mandatoryyn) {
            this.mandatoryyn = mandatoryyn;
        }

        public void setTermscntn(String termscntn) {
            this.termscntn = termscntn;
        }

        public void setTermsnm(String termsnm) {
            this.termsnm = termsnm;
        }
    }
}
