/*
 * Carries a userid and a latitude/longitude pair in one nested condition object, which Gson writes
 * under the "condition" key.
 */
package hea.iot.smarthome.app.hillstate.location.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * Current position report of the user, in degrees.
 */
public class LocationRequestDTO extends BaseRequestDTO {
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
         * Names the user the reported position belongs to.
         */
        @SerializedName("userid")
        private String userid;
        /**
         * Latitude and longitude are primitive doubles, so a report built without the setters
         * sends 0.0 rather than leaving the values out. No range check is made; each value is sent
         * exactly as set.
         */
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
