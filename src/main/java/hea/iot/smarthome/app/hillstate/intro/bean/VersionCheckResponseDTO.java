/*
 * Carries the version check reply. To the BaseResponseDTO fields it adds an "appversion" array,
 * and each element of that array gives a version string and a URL as an Appversion object.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class VersionCheckResponseDTO extends BaseResponseDTO {

    /**
     * [{
     *  "androidappversionvalu": "string",
     *  "androidappurl": "string"
     * }]
     */

    @SerializedName("appversion")
    private List<Appversion> appversion;

    /**
     * Returns null when the reply lacked the array and an empty list when the array was empty, so
     * callers must check for both before reading the first element.
     */
    public List<Appversion> getAppversion() {
        return appversion;
    }

    public void setAppversion(List<Appversion> appversion) {
        this.appversion = appversion;
    }

    /**
     * One element of the appversion array; Gson matches the fields by their serialized names and
     * leaves a field null if its key is missing.
     */
    public static class Appversion {
        @SerializedName("androidappversionvalu")
        private String androidappversionvalu;
        @SerializedName("androidappurl")
        private String androidappurl;

        public String getAndroidappurl() {
            return androidappurl;
        }

        public String getAndroidappversionvalu() {
            return androidappversionvalu;
        }

        public void setAndroidappurl(String androidappurl) {
            this.androidappurl = androidappurl;
        }

        public void setAndroidappversionvalu(String androidappversionvalu) {
            this.androidappversionvalu = androidappversionvalu;
        }
    }
}
