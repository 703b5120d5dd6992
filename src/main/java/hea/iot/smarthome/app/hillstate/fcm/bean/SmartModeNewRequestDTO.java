/*
 * Request body whose nested condition carries one operandvalu string, which Gson writes inside the
 * "condition" object.
 */
package hea.iot.smarthome.app.hillstate.fcm.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Smart mode run request for /mode/exedstmode; operandvalu is the mode code.
 */
public class SmartModeNewRequestDTO extends BaseRequestDTO {
    /**
     * The annotation fixes the JSON key, so renaming this field does not change what is sent.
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
        @SerializedName("operandvalu")
        private String operandvalu;

        public String getOperandvalu() {
            return operandvalu;
        }

        public void setOperandvalu(String operandvalu) {
            this.operandvalu = operandvalu;
        }
    }
}
