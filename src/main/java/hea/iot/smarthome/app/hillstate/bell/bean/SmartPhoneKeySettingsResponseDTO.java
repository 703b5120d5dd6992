/*
 * Response body whose "smartkey" JSON array is parsed into SmartKeyInfoDTO entries, next to the
 * fields BaseResponseDTO maps.
 */
package hea.iot.smarthome.app.hillstate.bell.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/** Smartkey 설정값 조회 */
public class SmartPhoneKeySettingsResponseDTO extends BaseResponseDTO {
    /**
     * Null when the response lacks the "smartkey" key.
     */
    @SerializedName("smartkey")
    private List<SmartKeyInfoDTO> smartkey;

    public List<SmartKeyInfoDTO> getSmartkey() {
        return smartkey;
    }

    public void setSmartkey(List<SmartKeyInfoDTO> smartkey) {
        this.smartkey = smartkey;
    }
}
