/*
 * Parses a household list reply: Gson maps each element of the household array to a Household
 * holding the householdcd and householdno strings.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/*
 * 세대정보
 */
public class HoListResponseDTO extends BaseResponseDTO {

    /**
     * Null when the key is absent; the getter hands back this same list, not a copy.
     */
    @SerializedName("household")
    private List<Household> household;

    public List<Household> getHousehold() {
        return household;
    }

    public void setHousehold(List<Household> household) {
        this.household = household;
    }

    public static class Household {

        /**
         * Uses the same householdcd key as the lookup and account-check requests.
         */
        @SerializedName("householdcd")
        private String householdcd;
        @SerializedName("householdno")
        private String householdno;

        public String getHouseholdcd() {
            return householdcd;
        }

        public void setHouseholdcd(String householdcd) {
            this.householdcd = householdcd;
        }

        public String getHouseholdno() {
            return householdno;
        }

        public void setHouseholdno(String householdno) {
            this.householdno = householdno;
        }
    }
}
