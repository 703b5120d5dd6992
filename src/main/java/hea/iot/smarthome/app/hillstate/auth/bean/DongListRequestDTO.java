/*
 * Request body for the building list: a condition object, serialized under the key "condition",
 * carries complexcd, the code of the complex whose buildings are asked for.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Building (dong) list request for one complex.
 */
public class DongListRequestDTO extends BaseRequestDTO {
    /**
     * Left null, condition is dropped under Gson's default, and the body goes out as {}.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public static class Condition {
        @SerializedName("complexcd")
        private String complexcd;

        public String getComplexcd() {
            return complexcd;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }
    }
}
