/*
 * Parses a service list reply into the base response fields plus a list of Service entries, each
 * with category, type, name, code, sort order and url. Gson binds every field by its
 * @SerializedName key, and the accessors neither sort nor filter.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class ServiceListResponseDTO extends BaseResponseDTO {

    @Expose
    @SerializedName("service")
    private List<Service> service;

    /**
     * Returns the list as parsed, or null when the "service" key is absent.
     */
    public List<Service> getService() {
        return service;
    }

    public void setService(List<Service> service) {
        this.service = service;
    }

    public static class Service {
        @Expose
        @SerializedName("servicecategorycd")
        private String servicecategorycd;
        @Expose
        @SerializedName("servicetypecd")
        private String servicetypecd;
        @Expose
        @SerializedName("servicenm")
        private String servicenm;
        @Expose
        @SerializedName("servicecd")
        private String servicecd;
        /**
         * sortsq is a primitive int, so a missing key leaves 0, and nothing here reorders entries
         * by it.
         */
        @Expose
        @SerializedName("sortsq")
        private int sortsq;
        /**
         * url is held as the raw string, unchecked.
         */
        @Expose
        @SerializedName("url")
        private String url;

        public String getServicecategorycd() {
            return servicecategorycd;
        }

        public void setServicecategorycd(String servicecategorycd) {
            this.servicecategorycd = servicecategorycd;
        }

        public String getServicetypecd() {
            return servicetypecd;
        }

        public void setServicetypecd(String servicetypecd) {
            this.servicetypecd = servicetypecd;
        }

        public String getServicenm() {
            return servicenm;
        }

        public void setServicenm(String servicenm) {
            this.servicenm = servicenm;
        }

        public String getServicecd() {
            return servicecd;
        }

        public void setServicecd(String servicecd) {
            this.servicecd = servicecd;
        }

        public int getSortsq() {
            return sortsq;
        }

        public void setSortsq(int sortsq) {
            this.sortsq = sortsq;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
