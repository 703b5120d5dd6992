package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Sign-up ID duplicate check reply. isduplicated of the first "user" entry is "N" when the
 * ID is free; any other value counts as taken.
 */
public class IdDupCheckResponseDTO extends BaseResponseDTO {
    @SerializedName("user")
    private List<User> user;

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public static class User {
        @SerializedName("isduplicated")
        private String isduplicated;

        public String getIsduplicated() {
            return isduplicated;
        }

        public void setIsduplicated(String isduplicated) {
            this.isduplicated = isduplicated;
        }
    }
}
