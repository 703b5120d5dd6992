/*
 * Request body for household authentication. The outer object holds one Condition, serialized
 * under "condition", with a complex code, building number and household code plus a partner user
 * id and password. Callers fill the Condition with setters before attaching it, and nothing here
 * checks or formats the values.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class AuthHouseHoldRequestDTO {
    /**
     * Each of the five String fields is written under the lowercase key in its SerializedName.
     * Renaming a Java field leaves the JSON unchanged, but changing an annotation changes the wire
     * format.
     */
    public static class Condition {
        @SerializedName("buildingno")
        private String buildingno;
        @SerializedName("complexcd")
        private String complexcd;
        @SerializedName("householdcd")
        private String householdcd;
        @SerializedName("partneruserid")
        private String partneruserid;
        @SerializedName("partneruserpw")
        private String partneruserpw;

        public String getBuildingno() {
            return buildingno;
        }

        public String getComplexcd() {
            return complexcd;
        }

        public String getHouseholdcd() {
            return householdcd;
        }

        public String getPartneruserid() {
            return partneruserid;
        }

        public String getPartneruserpw() {
            return partneruserpw;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }

        public void setHouseholdcd(String householdcd) {
            this.householdcd = householdcd;
        }

        public void setPartneruserid(String partneruserid) {
            this.partneruserid = partneruserid;
        }

        public void setPartneruserpw(String partneruserpw) {
            this.partneruserpw = partneruserpw;
        }
    }

    /**
     * Stays null until setCondition runs.
     */
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
