/*
 * Receives the reply to an app version query. Gson fills the inherited base fields plus an
 * "appversion" array whose elements become Appversion objects. Each element carries three strings
 * copied verbatim from the JSON. Nothing here parses, compares or validates them, so callers
 * interpret the values themselves.
 */
package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AppVersionResponseDTO extends BaseResponseDTO {

    /**
     * Stays null if the reply has no "appversion" key, and an empty JSON array yields an empty
     * list. A caller reading the first element must check for both cases.
     */
    @SerializedName("appversion")
    private List<Appversion> appversion;

    public List<Appversion> getAppversion() {
        return appversion;
    }

    public void setAppversion(List<Appversion> appversion) {
        this.appversion = appversion;
    }

    /**
     * Every field is a plain String even where the value may look numeric, so any version
     * comparison must convert in the caller.
     */
    public static class Appversion {

        @SerializedName("androidappurl")
        private String androidappurl;
        @SerializedName("androidappversionvalu")
        private String androidappversionvalu;
        @SerializedName("hashinvalidyn")
        private String hashinvalidyn;

        public String getAndroidappurl() {
            return androidappurl;
        }

        public String getAndroidappversionvalu() {
            return androidappversionvalu;
        }

        public String getHashinvalidyn() {
            return hashinvalidyn;
        }

        public void setAndroidappurl(String androidappurl) {
            this.androidappurl = androidappurl;
        }

        public void setAndroidappversionvalu(String androidappversionvalu) {
            this.androidappversionvalu = androidappversionvalu;
        }

        public void setHashinvalidyn(String hashinvalidyn) {
            this.hashinvalidyn = hashinvalidyn;
        }
    }
}
