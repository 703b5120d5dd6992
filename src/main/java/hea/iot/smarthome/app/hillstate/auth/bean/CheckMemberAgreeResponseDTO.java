package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Reply of the family member authorization check. authorizationyn of the first
 * "authorization" entry holds the householder's answer; the list is null when the key is missing.
 */
public class CheckMemberAgreeResponseDTO extends BaseResponseDTO {
    @SerializedName("authorization")
    private List<Authorization> authorization;

    public List<Authorization> getAuthorization() {
        return authorization;
    }

    public void setAuthorization(List<Authorization> authorization) {
        this.authorization = authorization;
    }

    public static class Authorization {
        @SerializedName("authorizationyn")
        private String authorizationyn;

        public String getAuthorizationyn() {
            return authorizationyn;
        }

        public void setAuthorizationyn(String authorizationyn) {
            this.authorizationyn = authorizationyn;
        }
    }
}
