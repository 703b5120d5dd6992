/*
 * Request body for the household list: condition narrows the list with two keys, complexcd for the
 * complex and buildingno for the building inside it, and both are sent as strings.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Household (ho) list request for one building of a complex.
 */
public class HoListRequestDTO extends BaseRequestDTO {
    /**
     * Unset, the whole condition is dropped and the body goes out as {}.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * A null field is left out by Gson, so an unset building number sends complexcd alone.
     */
    public static class Condition {
        @SerializedName("complexcd")
        private String complexcd;
        @SerializedName("buildingno")
        private String buildingno;

        public String getComplexcd() {
            return complexcd;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }

        public String getBuildingno() {
            return buildingno;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }
    }
}
