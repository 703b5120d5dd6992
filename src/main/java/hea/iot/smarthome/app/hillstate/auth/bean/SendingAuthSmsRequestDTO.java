/*
 * Builds the SMS verification request body: a Condition with mobilephoneno, verificationno and
 * verificationsq, written by Gson under the condition key.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

public class SendingAuthSmsRequestDTO extends BaseRequestDTO {

    /**
     * Null until set, so setCondition must run before serializing.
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
         * mobilephoneno and verificationno are strings sent as given, with no format check.
         */
        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("verificationno")
        private String verificationno;
        /**
         * A primitive int, so if setVerificationsq is never called the request carries 0. It uses
         * the same key as the int returned in SendingAuthSmsResponseDTO.Verification.
         */
        @SerializedName("verificationsq")
        private int verificationsq;

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public String getVerificationno() {
            return verificationno;
        }

        public void setVerificationno(String verificationno) {
            this.verificationno = verificationno;
        }


        public int getVerificationsq() {
            return verificationsq;
        }

        public void setVerificationsq(int verificationsq) {
            this.verificationsq = verificationsq;
        }
    }
}
