/*
 * Request body for the EV charging OTP: a condition object, serialized under the key "condition",
 * carries stationid and chargerid, the two parts of the charger's QR text, as strings.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/**
 * EV charging OTP request for the charger scanned from its QR code ("stationId,chargerId").
 */
public class EvChargeRequestDTO extends BaseRequestDTO {
    /**
     * Without a condition the body serializes as {} and names no charger.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Both ids are plain strings kept as given, so leading zeros survive; with either field null,
     * Gson leaves that key out.
     */
    public static class Condition {
        @SerializedName("stationid")
        private String stationid;
        @SerializedName("chargerid")
        private String chargerid;

        public String getStationid() {
            return stationid;
        }

        public void setStationid(String stationid) {
            this.stationid = stationid;
        }

        public String getChargerid() {
            return chargerid;
        }

        public void setChargerid(String chargerid) {
            this.chargerid = chargerid;
        }
    }
}
