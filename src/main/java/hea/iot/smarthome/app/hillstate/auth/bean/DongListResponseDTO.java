/*
 * Response listing the buildings of a complex together with a list of named resource values, both
 * filled by Gson on top of the shared response base. Complexbuilding pairs a display name with a
 * building number. ResourceList pairs a resource name with its value.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class DongListResponseDTO extends BaseResponseDTO {

    /**
     * The fields are public and also have accessors, so code can read or change them either way.
     */
    public static class ResourceList {
        @SerializedName("resourcenm")
        public String resourcenm;
        @SerializedName("resourcevalu")
        public String resourcevalu;

        public String getResourcenm() {
            return resourcenm;
        }

        public String getResourcevalu() {
            return resourcevalu;
        }

        public void setResourcenm(String resourcenm) {
            this.resourcenm = resourcenm;
        }

        public void setResourcevalu(String resourcevalu) {
            this.resourcevalu = resourcevalu;
        }
    }

    /**
     * buildingno is a String, so ordering buildings by number requires explicit parsing; plain
     * string order puts "10" before "9".
     */
    public static class Complexbuilding {
        @SerializedName("buildingnm")
        public String buildingnm;
        @SerializedName("buildingno")
        public String buildingno;

        public String getBuildingnm() {
            return buildingnm;
        }

        public String getBuildingno() {
            return buildingno;
        }

        public void setBuildingnm(String buildingnm) {
            this.buildingnm = buildingnm;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }
    }

    @SerializedName("complexbuilding")
    public List<Complexbuilding> complexbuilding;

    /**
     * The JSON key is all lowercase while the Java field is camel-cased. Gson reads the key named
     * in the annotation, not the field name.
     */
    @SerializedName("resourcelist")
    public List<ResourceList> resourceList;


    public List<Complexbuilding> getComplexbuilding() {
        return complexbuilding;
    }

    public List<ResourceList> getResourceList() {
        return resourceList;
    }

    public void setComplexbuilding(List<Complexbuilding> complexbuilding) {
        this.complexbuilding = complexbuilding;
    }

    public void setResourceList(List<ResourceList> resourceList) {
        this.resourceList = resourceList;
    }
}
