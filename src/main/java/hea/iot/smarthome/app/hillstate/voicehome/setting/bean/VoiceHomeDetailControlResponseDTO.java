/*
 * Models a response that Gson fills from JSON, carrying a list of devices where each holds a
 * "devicecd" string and an "operationsq" string. If the "device" key is absent, getDevice returns
 * null rather than an empty list.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class VoiceHomeDetailControlResponseDTO extends BaseResponseDTO {
    @SerializedName("device")
    private List<Device> device;

    public List<Device> getDevice() {
        return this.device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    /**
     * Both values arrive as strings, so "operationsq" is not parsed as a number here.
     */
    public static class Device {
        @SerializedName("devicecd")
        private String devicecd;
        @SerializedName("operationsq")
        private String operationsq;

        public String getDevicecd() {
            return this.devicecd;
        }

        public String getOperationsq() {
            return this.operationsq;
        }

        public void setDevicecd(String devicecd) {
            this.devicecd = devicecd;
        }

        public void setOperationsq(String operationsq) {
            this.operationsq = operationsq;
        }
    }

}
