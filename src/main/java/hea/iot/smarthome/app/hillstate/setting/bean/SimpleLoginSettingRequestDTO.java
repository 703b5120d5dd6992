/*
 * Request body that Gson writes as {"condition":{"screenlockyn":value}}; a caller builds a
 * Condition, sets its flag and passes it to setCondition before the request is sent.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Turns simple login on ("Y") or off ("N").
 */
public class SimpleLoginSettingRequestDTO extends BaseRequestDTO {
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public static class Condition {
        /**
         * The JSON key comes from this annotation, so renaming the Java field leaves the wire
         * format unchanged.
         */
        @SerializedName("screenlockyn")
        private String screenlockyn;

        public String getScreenlockyn() {
            return screenlockyn;
        }

        public void setScreenlockyn(String screenlockyn) {
            this.screenlockyn = screenlockyn;
        }
    }
}
