/*
 * Response to the sign-up member check. On top of the response base, Gson fills a list of
 * Verification records from the "verification" array, and each record holds a user verification
 * key and a yes/no flag as Strings.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class CheckSignUpMemberResponseDTO extends BaseResponseDTO {

    public static class Verification {

        @SerializedName("userverificationkeyvalu")
        private String userverificationkeyvalu;


        @SerializedName("userverificationyn")
        private String userverificationyn;

        public String getUserverificationkeyvalu() {
            return userverificationkeyvalu;
        }

        public String getUserverificationyn() {
            return userverificationyn;
        }

        public void setUserverificationkeyvalu(String userverificationkeyvalu) {
            this.userverificationkeyvalu = userverificationkeyvalu;
        }

        public void setUserverificationyn(String userverificationyn) {
            this.userverificationyn = userverificationyn;
        }
    }

    /**
     * Null when the key is missing, so a caller reading the first entry must also handle an empty
     * list.
     */
    @SerializedName("verification")
    private List<Verification> verification;

    public List<Verification> getVerification() {
        return verification;
    }

    public void setVerification(List<Verification> verification) {
        this.verification = verification;
    }
}
