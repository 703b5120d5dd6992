/*
 * Response body that Gson fills from JSON whose "smartkey" key holds an array. Each array element
 * becomes a NewSmartkeyItem with two strings, secretkeyvalu and smartkeycd, on top of whatever
 * fields BaseResponseDTO maps.
 */
package hea.iot.smarthome.app.hillstate.bell.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/** 서버에서 최초 인증이 성공되어 등록된 스마트키를 조회 */
public class GetNewSmartKeyResponseDTO extends BaseResponseDTO {
    /**
     * Stays null when the response has no "smartkey" key, so callers must check for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("smartkey")
    private List<NewSmartkeyItem> smartkey;

    public List<NewSmartkeyItem> getSmartkey() {
        return smartkey;
    }

    public void setSmartkey(List<NewSmartkeyItem> smartkey) {
        this.smartkey = smartkey;
    }

    /**
     * One array element. Either field stays null if its JSON key is missing.
     */
    public static class NewSmartkeyItem {
        @SerializedName("secretkeyvalu")
        private String secretkeyvalu;
        @SerializedName("smartkeycd")
        private String smartkeycd;

        public String getSecretkeyvalu() {
            return secretkeyvalu;
        }

        public String getSmartkeycd() {
            return smartkeycd;
        }

        public void setSecretkeyvalu(String secretkeyvalu) {
            this.secretkeyvalu = secretkeyvalu;
        }

        public void setSmartkeycd(String smartkeycd) {
            this.smartkeycd = smartkeycd;
        }
    }
}
