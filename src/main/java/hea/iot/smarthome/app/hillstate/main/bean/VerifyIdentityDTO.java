/*
 * Carries the result of a phone identity check as Serializable strings. Gson fills them from the
 * keys named in each @SerializedName, and they are read back through plain getters and setters.
 * Because the class is Serializable, it can be put whole into an Intent or Bundle.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyIdentityDTO implements Serializable {
    // 인증정보
    @SerializedName("CipherTime")
    private String ciphertime;    // 사이퍼타임
    /**
     * The Java field names differ from the JSON keys (CipherTime becomes ciphertime, REQ_SEQ
     * becomes reqSeq). Renaming a field is harmless, but changing an annotation value stops that
     * value from being parsed out of the server response.
     */
    @SerializedName("REQ_SEQ")
    private String reqSeq;        // 토큰 요청시 사용한 REQ_SEQ (요청고유값)
    @SerializedName("RES_SEQ")
    private String resSeq;        // 인증응답시 생성한 RES_SEQ (거래고유값)
    @SerializedName("MOBILE_CO")
    private String mobileCo;      // 통신사
    @SerializedName("MOBILE_NO")
    private String mobileNo;      // 휴대폰번호
    @SerializedName("DI")
    private String di;            // 휴대폰인증 DI값
    @SerializedName("CI")
    private String ci;            // 휴대폰인증 CI값
    @SerializedName("NATIONALINFO")
    private String nationalinfo;  // 내외국인
    @SerializedName("GENDER")
    private String gender;        // 성별
    /**
     * Uses the mixed-case key "Message", unlike the upper-case keys around it. Gson matches key
     * names case-sensitively, so the spelling must stay exactly as written.
     */
    @SerializedName("Message")
    private String message;

    private String memberName;

    @SerializedName("AUTH_TYPE")
    private String authType;

    /**
     * NAME and memberName are separate fields, and setting one does not change the other.
     * BIRTHDATE and GENDER are also kept as raw strings, so any format checks fall to the callers.
     */
    @SerializedName("NAME")
    private String name;
    @SerializedName("BIRTHDATE")
    private String birthdate;


    public String getAuthType() {
        return authType;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCi() {
        return ci;
    }

    public String getCiphertime() {
        return ciphertime;
    }

    public String getDi() {
        return di;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileCo() {
        return mobileCo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getNationalinfo() {
        return nationalinfo;
    }

    public String getReqSeq() {
        return reqSeq;
    }

    public String getResSeq() {
        return resSeq;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCiphertime(String ciphertime) {
        this.ciphertime = ciphertime;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileCo(String mobileCo) {
        this.mobileCo = mobileCo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationalinfo(String nationalinfo) {
        this.nationalinfo = nationalinfo;
    }

    public void setReqSeq(String reqSeq) {
        this.reqSeq = reqSeq;
    }

    public void setResSeq(String resSeq) {
        this.resSeq = resSeq;
    }
}
