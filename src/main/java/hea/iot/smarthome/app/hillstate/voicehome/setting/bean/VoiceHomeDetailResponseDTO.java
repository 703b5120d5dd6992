/*
 * Models a detail response that Gson fills from JSON, with three parallel lists under the keys
 * "configuration", "device" and "operation". Each list element is a nested type whose String
 * fields map one-to-one to JSON keys through SerializedName. Nothing here links an element in one
 * list to an element in another, so any pairing by position is up to the caller. Any key missing
 * from the JSON leaves its field null, including the list fields themselves.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Callers should test each list for null before indexing. For example, a payload containing only
 * "device" leaves getConfiguration and getOperation returning null.
 */
public class VoiceHomeDetailResponseDTO extends BaseResponseDTO {
    /**
     * This is a list, while the request DTO holds a single Configuration object, so values read
     * here must come from one chosen element.
     */
    @SerializedName("configuration")
    private List<Configuration> configuration;
    @SerializedName("device")
    private List<Device> device;
    @SerializedName("operation")
    private List<Operation> operation;

    public List<Configuration> getConfiguration() {
        return this.configuration;
    }

    public List<Device> getDevice() {
        return this.device;
    }

    public List<Operation> getOperation() {
        return this.operation;
    }

    public void setConfiguration(List<Configuration> configuration) {
        this.configuration = configuration;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    public void setOperation(List<Operation> operation) {
        this.operation = operation;
    }

    /**
     * Has the same keys as the request's Configuration but is a distinct class, so moving settings
     * into a request means copying each of the five fields.
     */
    public static class Configuration {
        @SerializedName("led")
        private String led;
        @SerializedName("mute")
        private String mute;
        @SerializedName("sensitivity")
        private String sensitivity;
        @SerializedName("volume")
        private String volume;
        @SerializedName("wakeuptrigger")
        private String wakeuptrigger;

        public String getLed() {
            return this.led;
        }

        public String getMute() {
            return this.mute;
        }

        public String getSensitivity() {
            return this.sensitivity;
        }

        public String getVolume() {
            return this.volume;
        }

        public String getWakeuptrigger() {
            return this.wakeuptrigger;
        }

        public void setLed(String led) {
            this.led = led;
        }

        public void setMute(String mute) {
            this.mute = mute;
        }

        public void setSensitivity(String sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWakeuptrigger(String wakeuptrigger) {
            this.wakeuptrigger = wakeuptrigger;
        }
    }

    /**
     * Shares the "devicecd" key with the request Device, but the request Device also carries
     * "resource" and lacks the name, type and "nodecd" fields.
     */
    public static class Device {
        @SerializedName("devicecd")
        private String devicecd;
        @SerializedName("devicenm")
        private String devicenm;
        @SerializedName("devicetypecd")
        private String devicetypecd;
        @SerializedName("devicetypenm")
        private String devicetypenm;
        @SerializedName("nodecd")
        private String nodecd;

        public String getDevicecd() {
            return this.devicecd;
        }

        public String getDevicenm() {
            return this.devicenm;
        }

        public String getDevicetypecd() {
            return this.devicetypecd;
        }

        public String getDevicetypenm() {
            return this.devicetypenm;
        }

        public String getNodecd() {
            return this.nodecd;
        }

        public void setDevicecd(String devicecd) {
            this.devicecd = devicecd;
        }

        public void setDevicenm(String devicenm) {
            this.devicenm = devicenm;
        }

        public void setDevicetypecd(String devicetypecd) {
            this.devicetypecd = devicetypecd;
        }

        public void setDevicetypenm(String devicetypenm) {
            this.devicetypenm = devicetypenm;
        }

        public void setNodecd(String nodecd) {
            this.nodecd = nodecd;
        }
    }

    /**
     * Holds only the "power" key, and keeps it as a String exactly as received.
     */
    public static class Operation {
        @SerializedName("power")
        private String power;

        public String getPower() {
            return this.power;
        }

        public void setPower(String power) {
            this.power = power;
        }
    }

}
