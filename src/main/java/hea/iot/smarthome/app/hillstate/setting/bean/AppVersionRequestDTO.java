/*
 * Holds the JSON request body that Gson builds from this object: a single "condition" object
 * wrapping three string fields. Callers create a Condition, fill it through its setters, attach it
 * with setCondition, and serialization writes each field under the key given in its
 * @SerializedName annotation.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

public class AppVersionRequestDTO {

    /**
     * Under Gson's default settings a null field is left out of the output, so an unset condition
     * produces an empty JSON object.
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

        /**
         * The JSON key is the annotation value, so renaming the Java field is harmless but
         * changing this string changes what the server receives.
         */
        @SerializedName("apphashvalu")
        private String apphashvalu;
        @SerializedName("appversion")
        private String appversion;
        @SerializedName("ostype")
        private String ostype;

        public String getApphashvalu() {
            return apphashvalu;
        }

        public String getAppversion() {
            return appversion;
        }

        public String getOstype() {
            return ostype;
        }

        public void setApphashvalu(String apphashvalu) {
            this.apphashvalu = apphashvalu;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public void setOstype(String ostype) {
            this.ostype = ostype;
        }
    }
}
