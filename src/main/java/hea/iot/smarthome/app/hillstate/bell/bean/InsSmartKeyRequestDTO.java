/*
 * Request body with one nested item under "smartkey", which Gson writes as an object holding only
 * "smartkeycd". It has the same shape as the delete request but is a separate type.
 */
package hea.iot.smarthome.app.hillstate.bell.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/** 서버에서 조회된 스마트키중 App에 등록시 */
public class InsSmartKeyRequestDTO extends BaseRequestDTO {
    @SerializedName("smartkey")
    private InsSmartKeyItem smartkey;

    public InsSmartKeyItem getSmartkey() {
        return smartkey;
    }

    public void setSmartkey(InsSmartKeyItem smartkey) {
        this.smartkey = smartkey;
    }

    /**
     * Holds the code sent under "smartkeycd". setSmartkey must be given an instance before
     * sending, or the "smartkey" key is absent from the default Gson output.
     */
    public static class InsSmartKeyItem {
        @SerializedName("smartkeycd")
        private String smartkeycd;

        public String getSmartkeycd() {
            return smartkeycd;
        }

        public void setSmartkeycd(String smartkeycd) {
            this.smartkeycd = smartkeycd;
        }
    }
}
