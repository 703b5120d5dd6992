/*
 * Maps the reply to a simple-login password check through Gson. Base fields come from
 * BaseResponseDTO, and the "verified" array becomes a list of Verified entries. Each entry holds
 * two strings exactly as sent. This class does not turn them into booleans, so callers compare the
 * text themselves.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class SimpleLoginPwCheckResponseDTO extends BaseResponseDTO {

    /**
     * Null if the key is missing and possibly empty. A caller reading index 0 must check for both
     * first.
     */
    @SerializedName("verified")
    private List<Verified> verified;

    public List<Verified> getVerified() {
        return verified;
    }

    public void setVerified(List<Verified> verified) {
        this.verified = verified;
    }

    public static class Verified {

        /**
         * isverified and reagreementneedyn are plain strings whose meaning is decided by the
         * caller.
         */
        @SerializedName("isverified")
        private String isverified;
        @SerializedName("reagreementneedyn")
        private String reagreementneedyn;

        public String getIsverified() {
            return isverified;
        }

        public String getReagreementneedyn() {
            return reagreementneedyn;
        }

        public void setIsverified(String isverified) {
            this.isverified = isverified;
        }

        public void setReagreementneedyn(String reagreementneedyn) {
            this.reagreementneedyn = reagreementneedyn;
        }
    }
}
