package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Withdrawal request. The user comes from the session, so the condition is sent empty.
 */
public class DelSmarthomeUserRequestDTO extends BaseRequestDTO {
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public static class Condition {
    }
}
