package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Complex list reply: the "complex" array, parsed into the shared Complex bean. Null when the
 * key is missing.
 */
public class ComplexListResponseDTO extends BaseResponseDTO {
    @SerializedName("complex")
    private List<Complex> complex;

    public List<Complex> getComplex() {
        return complex;
    }

    public void setComplex(List<Complex> complex) {
        this.complex = complex;
    }
}
