/*
 * Request body for a family-member authentication call: one nested Condition, written by Gson
 * under the JSON key "condition", carries a type code, the master user's phone number and name,
 * and the member's phone number, id and name. Callers fill a Condition with its setters, attach it
 * with setCondition and pass the outer object to the JSON layer. The class also implements
 * Parcelable, and Android rebuilds instances from a Parcel through CREATOR.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthFamilyMemberRequestDTO implements Parcelable {
    /**
     * Null until setCondition is called. Gson skips null fields by default, so an unset condition
     * produces an empty JSON object.
     */
    @SerializedName("condition")
    private Condition condition;

    protected AuthFamilyMemberRequestDTO(Parcel in) {
    }

    /**
     * Android finds this public static field by name to recreate instances. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates a typed array of
     * the given size.
     */
    public static final Creator<AuthFamilyMemberRequestDTO> CREATOR = new Creator<AuthFamilyMemberRequestDTO>() {
        @Override
        public AuthFamilyMemberRequestDTO createFromParcel(Parcel in) {
            return new AuthFamilyMemberRequestDTO(in);
        }

        @Override
        public AuthFamilyMemberRequestDTO[] newArray(int size) {
            return new AuthFamilyMemberRequestDTO[size];
        }
    };

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * No-argument constructor for building a request to send; the condition starts null.
     */
    public AuthFamilyMemberRequestDTO() {
    }

    /**
     * Plain holder whose String fields map one to one onto the server's lowercase JSON keys; none
     * of them is checked or formatted here.
     */
    public static class Condition {
        @SerializedName("authenticationtypecd")
        private String authenticationtypecd;
        @SerializedName("masterusermobilephoneno")
        private String masterusermobilephoneno;
        @SerializedName("masterusernm")
        private String masterusernm;
        @SerializedName("mobilephoneno")
        private String mobilephoneno;
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernm")
        private String usernm;

        public String getAuthenticationtypecd() {
            return authenticationtypecd;
        }

        public String getMasterusermobilephoneno() {
            return masterusermobilephoneno;
        }

        public String getMasterusernm() {
            return masterusernm;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernm() {
            return usernm;
        }

        public void setAuthenticationtypecd(String authenticationtypecd) {
            this.authenticationtypecd = authenticationtypecd;
        }

        public void setMasterusermobilephoneno(String masterusermobilephoneno) {
            this.masterusermobilephoneno = masterusermobilephoneno;
        }

        public void setMasterusernm(String masterusernm) {
            this.masterusernm = masterusernm;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
