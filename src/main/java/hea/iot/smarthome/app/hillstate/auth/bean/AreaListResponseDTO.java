package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Area list reply: the "area" array, one entry per area code and name.
 * The list is null when the key is missing.
 */
public class AreaListResponseDTO extends BaseResponseDTO {
    @SerializedName("area")
    private List<Area> area;

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }

    public static class Area {
        @SerializedName("areacd")
        private String areacd;
        @SerializedName("areanm")
        private String areanm;

        public String getAreacd() {
            return areacd;
        }

        public void setAreacd(String areacd) {
            this.areacd = areacd;
        }

        public String getAreanm() {
            return areanm;
        }

        public void setAreanm(String areanm) {
            this.areanm = areanm;
        }
    }
}
