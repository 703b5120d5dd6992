/*
 * Maps the reply to a user information search through Gson: the inherited base fields plus a
 * "user" array read into User entries. Each User keeps seven strings exactly as they appear in the
 * JSON. The class only stores and returns them through getters and setters.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class UserInfoSearchResponseDTO extends BaseResponseDTO {
    /**
     * Null when the key is absent, and possibly empty. getUser hands back this same list, so
     * changes made by a caller are visible to later readers of this object.
     */
    @SerializedName("user")
    private List<User> user;

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    /**
     * Gson ignores a JSON key that has no matching annotated field. A field whose key is missing
     * keeps null, so any getter here may return null.
     */
    public static class User {
        @SerializedName("householderexistyn")
        private String householderexistyn;
        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("usertypecd")
        private String usertypecd;
        /**
         * birthdd stays as raw text, so any date parsing or age calculation must be done by the
         * caller.
         */
        @SerializedName("birthdd")
        private String birthdd;
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernm")
        private String usernm;
        /**
         * The annotation value must match the server's key exactly. Gson does not fall back to
         * other spellings unless alternates are declared.
         */
        @SerializedName("representativeverificationyn")
        private String representativeverificationyn;

        public String getHouseholderexistyn() {
            return householderexistyn;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public String getUsertypecd() {
            return usertypecd;
        }

        public String getBirthdd() {
            return birthdd;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernm() {
            return usernm;
        }

        public String getRepresentativeverificationyn() {
            return representativeverificationyn;
        }

        public void setHouseholderexistyn(String householderexistyn) {
            this.householderexistyn = householderexistyn;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public void setUsertypecd(String usertypecd) {
            this.usertypecd = usertypecd;
        }

        public void setBirthdd(String birthdd) {
            this.birthdd = birthdd;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        public void setRepresentativeverificationyn(String representativeverificationyn) {
            this.representativeverificationyn = representativeverificationyn;
        }
    }
}
