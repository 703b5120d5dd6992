/*
 * Request body that Gson writes as an object whose "smartkey" key holds one nested object with a
 * single "smartkeycd" string.
 */
package hea.iot.smarthome.app.hillstate.bell.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/** App에 등록된 스마트키들 중 선택된 스마트키를 삭제시 */
public class DelSmartKeyRequestDTO extends BaseRequestDTO {
    @SerializedName("smartkey")
    private DelSmartKeyItem smartkey;

    public DelSmartKeyItem getSmartkey() {
        return smartkey;
    }

    public void setSmartkey(DelSmartKeyItem smartkey) {
        this.smartkey = smartkey;
    }

    /**
     * Nested item written under "smartkey". If smartkeycd is never set it stays null, and by
     * default Gson leaves a null field out of the output.
     */
    public static class DelSmartKeyItem {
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
