/*
 * Models the JSON body of a request that Gson serializes through the SerializedName keys, with one
 * "configuration" object and one "device" object at the top level. A caller creates the outer
 * object, builds the nested Configuration and Device with their setters, and attaches them before
 * the request is sent. Every setting is held as a String, so values such as volume or sensitivity
 * go out as JSON strings, not numbers.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Holds a single Configuration and a single Device, not lists. This differs from the list-shaped
 * fields of the detail response, so values read from a response must be taken from one list
 * element.
 */
public class VoiceHomeDetailControlRequestDTO extends BaseRequestDTO {
    @SerializedName("configuration")
    private Configuration configuration;
    @SerializedName("device")
    private Device device;

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public Device getDevice() {
        return this.device;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setDevice(Device device) {
        this.device = device;
    }


    /**
     * Uses the same five JSON keys as VoiceHomeDetailResponseDTO.Configuration, but the two are
     * separate types and cannot be assigned to each other. Copying settings from a response into a
     * request means copying each field.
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
     * Its two strings go under the JSON keys "devicecd" and "resource"; any field that is never
     * set stays null.
     */
    public static class Device {
        @SerializedName("devicecd")
        private String devicecd;
        @SerializedName("resource")
        private String resource;

        public String getDevicecd() {
            return this.devicecd;
        }

        public String getResource() {
            return this.resource;
        }

        public void setDevicecd(String devicecd) {
            this.devicecd = devicecd;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }
    }

}
