/*
 * Parses a service list response: the base response fields plus an array of Services entries, each
 * a flat set of five strings. Gson fills the fields from the keys in the annotations, and the
 * accessors hand them back unchanged.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class HomenetServiceListResponseDTO extends BaseResponseDTO {
    /**
     * The JSON key is "services" while the field is named service; the accessors follow the key,
     * as getServices and setServices.
     */
    @SerializedName("services")
    private List<Services> service;

    public List<Services> getServices(){
        return service;
    }

    public void setServices(List<Services> service){
        this.service = service;
    }

    /**
     * Static, so an entry can be created without an enclosing HomenetServiceListResponseDTO
     * instance.
     */
    public static class Services{
        @SerializedName("codevalu")
        private String codevalu;
        @SerializedName("complexcd")
        private String complexcd;
        @SerializedName("servicecd")
        private String servicecd;
        @SerializedName("servicenm")
        private String servicenm;
        /**
         * supportyn is kept as the raw string; no conversion to boolean happens here.
         */
        @SerializedName("supportyn")
        private String supportyn;

        public String getCodevalu(){
            return codevalu;
        }
        public String getComplexcd(){
            return complexcd;
        }
        public String getServicecd(){
            return servicecd;
        }
        public String getServicenm(){
            return servicenm;
        }
        public String getSupportyn(){
            return supportyn;
        }

        public void setCodevalu(String codevalu){
            this.codevalu = codevalu;
        }
        public void setComplexcd(String complexcd){
            this.complexcd = complexcd;
        }
        public void setServicecd(String servicecd){
            this.servicecd = servicecd;
        }
        public void setServicenm(String servicenm){
            this.servicenm = servicenm;
        }
        public void setSupportyn(String supportyn){
            this.supportyn = supportyn;
        }
    }
}
