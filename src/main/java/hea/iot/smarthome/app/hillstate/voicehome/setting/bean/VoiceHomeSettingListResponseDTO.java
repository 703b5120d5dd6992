/*
 * Models a list response that Gson fills from JSON under the "device" key, one Device entry per
 * element. Each Device maps nine JSON keys to fields, eight of them String and "spacesq" an int.
 * Most getters return the stored field unchanged, but getDevicetypedetailnm passes its value
 * through Utils.nullCheck first. If the "device" key is missing, getDevice returns null.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class VoiceHomeSettingListResponseDTO extends BaseResponseDTO {



    @SerializedName("device")
    private List<Device> device;
    /**
     * Gson fills the fields directly, so any key absent from the payload leaves its String field
     * null and spacesq at 0.
     */
    public static class Device {
        @SerializedName("attributevalu")
        private String attributevalu;
        @SerializedName("devicecd")
        private String devicecd;
        @SerializedName("devicenm")
        private String devicenm;
        @SerializedName("devicetypecd")
        private String devicetypecd;
        @SerializedName("devicetypedetailnm")
        private String devicetypedetailnm;
        @SerializedName("devicetypenm")
        private String devicetypenm;
        @SerializedName("nodecd")
        private String nodecd;
        @SerializedName("spacenm")
        private String spacenm;
        /**
         * Held as a primitive int, so a missing key reads back as 0 rather than null. Callers
         * cannot tell an absent value from a real 0.
         */
        @SerializedName("spacesq")
        private int spacesq;

        public String getAttributevalu() {
            return this.attributevalu;
        }

        public String getDevicecd() {
            return this.devicecd;
        }

        public String getDevicenm() {
            return this.devicenm;
        }

        public String getDevicetypecd() {
            return this.devicetypecd;
        }

        /**
         * Unlike the other getters, this one returns the result of Utils.nullCheck applied to the
         * field, not the raw field. The setter still stores the value as given, so the check takes
         * effect only on read.
         */
        public String getDevicetypedetailnm() {
            return Utils.nullCheck(devicetypedetailnm);
        }

        public String getDevicetypenm() {
            return this.devicetypenm;
        }

        public String getNodecd() {
            return this.nodecd;
        }

        public String getSpacenm() {
            return this.spacenm;
        }

        public int getSpacesq() {
            return this.spacesq;
        }

        public void setAttributevalu(String attributevalu) {
            this.attributevalu = attributevalu;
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

        public void setDevicetypedetailnm(String devicetypedetailnm) {
            this.devicetypedetailnm = devicetypedetailnm;
        }

        public void setDevicetypenm(String devicetypenm) {
            this.devicetypenm = devicetypenm;
        }

        public void setNodecd(String nodecd) {
            this.nodecd = nodecd;
        }

        public void setSpacenm(String spacenm) {
            this.spacenm = spacenm;
        }

        public void setSpacesq(int spacesq) {
            this.spacesq = spacesq;
        }
    }

    /**
     * Returns the list reference Gson built, or whatever was last set, without copying it.
     */
    public List<Device> getDevice() {
        return this.device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

}
