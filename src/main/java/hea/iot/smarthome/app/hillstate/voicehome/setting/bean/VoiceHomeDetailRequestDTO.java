/*
 * Holds a request body for Gson that adds one device code to whatever BaseRequestDTO carries;
 * callers set a Device with its code before the request is sent.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Detail state request of one device.
 */
public class VoiceHomeDetailRequestDTO extends BaseRequestDTO {
    @SerializedName("device")
    private Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Nested so the code serialises as {"device":{"devicecd":...}} rather than a top-level field.
     */
    public static class Device {
        @SerializedName("devicecd")
        private String devicecd;

        public String getDevicecd() {
            return devicecd;
        }

        public void setDevicecd(String devicecd) {
            this.devicecd = devicecd;
        }
    }
}
