/*
 * Holds two strings, apartmentid and userkey, bound by Gson to JSON keys of the same names.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * It extends BaseRequestDTO, not BaseResponseDTO, so it carries that base's fields.
 */
public class LutechResponseDTO extends BaseRequestDTO {

    @SerializedName("apartmentid")
    private String apartmentid;



    public String getApartmentid() {
        return apartmentid;
    }

    public void setApartmentid(String apartmentid) {
        this.apartmentid = apartmentid;
    }

    @SerializedName("userkey")
    private String userkey;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }
}
