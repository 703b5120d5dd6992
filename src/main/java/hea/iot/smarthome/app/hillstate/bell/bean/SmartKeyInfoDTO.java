/*
 * Plain Gson bean that maps five string keys of one smart-key entry to fields with getters and
 * setters. Unlike the response beans, it extends no base type; the settings response uses it as
 * its list element type.
 */
package hea.iot.smarthome.app.hillstate.bell.bean;

import com.google.gson.annotations.SerializedName;

/** Smartkey 설정값 조회 */
public class SmartKeyInfoDTO {

    /**
     * All five values, including the yn-suffixed ones, are kept as raw strings. No boolean
     * conversion or validation happens here, so callers must compare the strings themselves, and
     * any key missing from the JSON leaves its field null.
     */
    @SerializedName("dooryn")
    private String dooryn;
    @SerializedName("lobbyyn")
    private String lobbyyn;
    @SerializedName("secretkeyvalu")
    private String secretkeyvalu;
    @SerializedName("smartkeycd")
    private String smartkeycd;
    @SerializedName("smartkeyuseyn")
    private String smartkeyuseyn;

    public String getDooryn() {
        return dooryn;
    }

    public String getLobbyyn() {
        return lobbyyn;
    }

    public String getSecretkeyvalu() {
        return secretkeyvalu;
    }

    public String getSmartkeycd() {
        return smartkeycd;
    }

    public String getSmartkeyuseyn() {
        return smartkeyuseyn;
    }

    public void setDooryn(String dooryn) {
        this.dooryn = dooryn;
    }

    public void setLobbyyn(String lobbyyn) {
        this.lobbyyn = lobbyyn;
    }

    public void setSecretkeyvalu(String secretkeyvalu) {
        this.secretkeyvalu = secretkeyvalu;
    }

    public void setSmartkeycd(String smartkeycd) {
        this.smartkeycd = smartkeycd;
    }

    public void setSmartkeyuseyn(String smartkeyuseyn) {
        this.smartkeyuseyn = smartkeyuseyn;
    }
}
