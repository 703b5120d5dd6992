package hea.iot.smarthome.app.hillstate.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Simple login state reply. screenlockyn of the first "configuration" entry is "Y" when the
 * screen lock is on. Null when the key is missing.
 */
public class SimplePwUsedResponseDTO extends BaseResponseDTO {
    @SerializedName("configuration")
    private List<Configuration> configuration;

    public List<Configuration> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(List<Configuration> configuration) {
        this.configuration = configuration;
    }

    public static class Configuration {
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
