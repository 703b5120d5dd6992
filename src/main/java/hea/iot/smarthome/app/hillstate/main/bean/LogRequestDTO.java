package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Client log sent when the app logs the user out by itself. Contents.log holds the
 * "|"-joined fields built with Utils.LogData.
 */
public class LogRequestDTO extends BaseRequestDTO {
    @SerializedName("contents")
    private Contents contents;

    public Contents getContents() {
        return contents;
    }

    public void setContents(Contents contents) {
        this.contents = contents;
    }

    public static class Contents {
        @SerializedName("log")
        private String log;

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
