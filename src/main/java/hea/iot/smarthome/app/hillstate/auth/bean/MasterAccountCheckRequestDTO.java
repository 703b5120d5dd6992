/*
 * Builds the body for a master-account check on one household: a Condition naming complexcd,
 * buildingno and householdcd, written by Gson under the condition key.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class MasterAccountCheckRequestDTO {

    /**
     * Null until setCondition is called, since no default instance is created.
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
     * All three values are strings passed through unchanged, and nothing here checks that they
     * belong to one another.
     */
    public static class Condition {
        @SerializedName("buildingno")
        private String buildingno;
        @SerializedName("complexcd")
        private String complexcd;
        @SerializedName("householdcd")
        private String householdcd;

        public String getBuildingno() {
            return buildingno;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }

        public String getComplexcd() {
            return complexcd;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }

        public String getHouseholdcd() {
            return householdcd;
        }

        public void setHouseholdcd(String householdcd) {
            this.householdcd = householdcd;
        }
    }
}
