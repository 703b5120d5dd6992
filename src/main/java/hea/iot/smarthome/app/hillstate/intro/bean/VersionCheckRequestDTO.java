/*
 * The request carries one ostype string inside a nested condition object, which Gson writes under
 * the "condition" key.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Current app version request; ostype "A" asks for the Android version.
 */
public class VersionCheckRequestDTO extends BaseRequestDTO {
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
         * Nothing here limits the value to "A"; the caller sets it, and an unset field stays null.
         */
        @SerializedName("ostype")
        private String ostype;

        public String getOstype() {
            return ostype;
        }

        public void setOstype(String ostype) {
            this.ostype = ostype;
        }
    }
}
