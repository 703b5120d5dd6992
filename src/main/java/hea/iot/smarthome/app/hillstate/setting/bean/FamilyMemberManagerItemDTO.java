/*
 * Holds one member's details, seven strings and two flags, and lets Android pass the object
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in exactly that order, with each boolean carried as a single
 * byte. CREATOR is what the platform uses to rebuild single instances and arrays from a Parcel.
 * All state is mutable fields set through the constructor or setters, and no value is validated.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 세대원 리스트 아이템 데이터
 */
public class FamilyMemberManagerItemDTO implements Parcelable {
    private String authTitle;
    private String userName;
    private String phoneNum;
    private String familyMemberId;
    /**
     * isAuth and isHouseholder are the only non-string fields. They are the two values that need
     * byte conversion when parcelled.
     */
    private boolean isAuth;
    private boolean isHouseholder;
    private String complexnm;
    private String buildingnm;
    private String householdnm;

    public String getAuthTitle() {
        return authTitle;
    }

    public String getBuildingnm() {
        return buildingnm;
    }

    public String getComplexnm() {
        return complexnm;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public String getHouseholdnm() {
        return householdnm;
    }

    public void setHouseholdnm(String householdnm) {
        this.householdnm = householdnm;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public boolean isHouseholder() {
        return isHouseholder;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public void setBuildingnm(String buildingnm) {
        this.buildingnm = buildingnm;
    }

    public void setComplexnm(String complexnm) {
        this.complexnm = complexnm;
    }

    public void setFamilyMemberId(String familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public void setHouseholder(boolean householder) {
        isHouseholder = householder;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Parameters follow the same order as the parcel write and read, which helps keep the three
     * lists aligned when a field is added. No argument is checked, and null strings are stored as
     * given.
     */
    public FamilyMemberManagerItemDTO(String authTitle,
                                      String userName,
                                      String phoneNum,
                                      String familyMemberId,
                                      boolean isAuth,
                                      boolean isHouseholder,
                                      String complexnm,
                                      String buildingnm,
                                      String householdnm) {
        this.authTitle = authTitle;
        this.userName = userName;
        this.phoneNum = phoneNum;
        this.familyMemberId = familyMemberId;
        this.isAuth = isAuth;
        this.isHouseholder = isHouseholder;
        this.complexnm = complexnm;
        this.buildingnm = buildingnm;
        this.householdnm = householdnm;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this value reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read contract. Adding, removing or reordering a field must be
        // mirrored line for line in the Parcel constructor, or every later field is read from the
        // wrong position.
        dest.writeString(this.authTitle);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        dest.writeString(this.familyMemberId);
        // Each boolean is written as one byte, 1 for true and 0 for false. Parcel.writeString and
        // readString carry null strings through the round trip as null.
        dest.writeByte(this.isAuth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHouseholder ? (byte) 1 : (byte) 0);
        dest.writeString(this.complexnm);
        dest.writeString(this.buildingnm);
        dest.writeString(this.householdnm);
    }

    /**
     * Reachable outside this package only from subclasses; the platform reaches it through
     * CREATOR. It must read in exactly the order writeToParcel wrote.
     */
    protected FamilyMemberManagerItemDTO(Parcel in) {
        this.authTitle = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        this.familyMemberId = in.readString();
        // Any nonzero byte reads as true, so the 1 written above becomes true and the 0 becomes
        // false.
        this.isAuth = in.readByte() != 0;
        this.isHouseholder = in.readByte() != 0;
        this.complexnm = in.readString();
        this.buildingnm = in.readString();
        this.householdnm = in.readString();
    }

    /**
     * The platform looks up this public static field by name to rebuild the object. newArray only
     * allocates an array of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<FamilyMemberManagerItemDTO> CREATOR = new Parcelable.Creator<FamilyMemberManagerItemDTO>() {
        @Override
        public FamilyMemberManagerItemDTO createFromParcel(Parcel source) {
            return new FamilyMemberManagerItemDTO(source);
        }

        @Override
        public FamilyMemberManagerItemDTO[] newArray(int size) {
            return new FamilyMemberManagerItemDTO[size];
        }
    };
}
