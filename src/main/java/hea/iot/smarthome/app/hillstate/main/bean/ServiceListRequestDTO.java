/*
 * Builds the body for a service list request: the base request fields plus a nested condition
 * object carrying a category code and a service name.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

/****************************************************
 * 서비스 목록
 *****************************************************/
public class ServiceListRequestDTO extends BaseRequestDTO {
    @Expose
    @SerializedName("condition")
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Static nested class, serialized as the JSON object under "condition".
     */
    public static class Condition {
        @Expose
        @SerializedName("servicecategorycd")
        private String servicecategorycd;
        @Expose
        @SerializedName("complexservicenm")
        private String complexservicenm;

        public String getServicecategorycd() {
            return servicecategorycd;
        }

        public void setServicecategorycd(String servicecategorycd) {
            this.servicecategorycd = servicecategorycd;
        }

        public String getComplexservicenm() {
            return complexservicenm;
        }

        public void setComplexservicenm(String complexservicenm) {
            this.complexservicenm = complexservicenm;
        }
    }
}
