/*
 * Parses the SMS verification reply: Gson maps each element of the verification array to a
 * Verification holding one int, verificationsq.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class SendingAuthSmsResponseDTO extends BaseResponseDTO {

    /**
     * Null when the key is missing, and a missing verificationsq inside an element leaves that int
     * at 0.
     */
    @SerializedName("verification")
    private List<Verification> verification;

    public List<Verification> getVerification() {
        return verification;
    }

    public void setVerification(List<Verification> verification) {
        this.verification = verification;
    }

    public static class Verification {

        @SerializedName("verificationsq")
        private int verificationsq;

        public int getVerificationsq() {
            return verificationsq;
        }

        public void setVerificationsq(int verificationsq) {
            this.verificationsq = verificationsq;
        }
    }
}
