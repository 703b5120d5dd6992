/*
 * Request body for a password change, extending the shared request base. It implements
 * Serializable, so the whole object, Condition included, can go through Java serialization. The
 * Condition carries old and new password values, a single password value with a pass flag, the
 * user id and several verification values. All of these are Strings serialized under lowercase
 * keys.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

import java.io.Serializable;

public class ChangePwRequestDTO  extends BaseRequestDTO implements Serializable {
    /**
     * Also implements Serializable because the outer class holds it in an instance field.
     * Otherwise Java serialization would throw NotSerializableException on a non-null condition.
     */
    public static class Condition implements Serializable {
        @SerializedName("newpasswordvalu")
        private String newpasswordvalu;

        @SerializedName("oldpasswordvalu")
        private String oldpasswordvalu;

        @Expose
        @SerializedName("passwordvalu")
        private String passwordvalu;

        @Expose
        @SerializedName("passyn")
        private String passyn;

        @Expose
        @SerializedName("userid")
        private String userid;

        @Expose
        @SerializedName("userverificationkeyvalu")
        private String userverificationkeyvalu;

        @Expose
        @SerializedName("verificationcivalu")
        private String verificationcivalu;

        @Expose
        @SerializedName("verificationkeyvalu")
        private String verificationkeyvalu;

        public String getNewpasswordvalu() {
            return newpasswordvalu;
        }

        public String getOldpasswordvalu() {
            return oldpasswordvalu;
        }

        public String getPasswordvalu() {
            return passwordvalu;
        }

        public String getPassyn() {
            return passyn;
        }

        public String getUserid() {
            return userid;
        }

        public String getUserverificationkeyvalu() {
            return userverificationkeyvalu;
        }

        public String getVerificationcivalu() {
            return verificationcivalu;
        }

        public String getVerificationkeyvalu() {
            return verificationkeyvalu;
        }

        public void setNewpasswordvalu(String newpasswordvalu) {
            this.newpasswordvalu = newpasswordvalu;
        }

        public void setOldpasswordvalu(String oldpasswordvalu) {
            this.oldpasswordvalu = oldpasswordvalu;
        }

        public void setPasswordvalu(String passwordvalu) {
            this.passwordvalu = passwordvalu;
        }

        public void setPassyn(String passyn) {
            this.passyn = passyn;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserverificationkeyvalu(String userverificationkeyvalu) {
            this.userverificationkeyvalu = userverificationkeyvalu;
        }

        public void setVerificationcivalu(String verificationcivalu) {
            this.verificationcivalu = verificationcivalu;
        }

        public void setVerificationkeyvalu(String verificationkeyvalu) {
            this.verificationkeyvalu = verificationkeyvalu;
        }
    }

    @Expose
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
