package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Complex list request. An empty condition asks for every complex; areacd narrows it to one
 * area.
 */
public class ComplexListRequestDTO extends BaseRequestDTO {
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Null fields are left out by Gson.
     */
    public static class Condition {
        @SerializedName("areacd")
        private String areacd;

        public String getAreacd() {
            return areacd;
        }

        public void setAreacd(String areacd) {
            this.areacd = areacd;
        }
    }
}
