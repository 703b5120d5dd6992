/*
 * Holds a single string, operationyn, that Gson reads from the JSON key of the same name;
 * AppNoticeResponseDTO keeps a list of these.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

public class ComplexItemDTO {
    @SerializedName("operationyn")
    private String operationyn;

    public String getOperationyn() {
        return operationyn;
    }

    public void setOperationyn(String operationyn) {
        this.operationyn = operationyn;
    }
}
