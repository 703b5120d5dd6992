/*
 * Carries a notice response parsed by Gson: the base response fields plus two lists,
 * ComplexItemDTO under "complex" and AppNoticeListItemDTO under "notice".
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AppNoticeResponseDTO extends BaseResponseDTO {
    /**
     * Either list stays null when its key is absent, so check before iterating.
     */
    @SerializedName("complex")
    private List<ComplexItemDTO> complex;

    @SerializedName("notice")
    private List<AppNoticeListItemDTO> notice;

    public List<ComplexItemDTO> getComplex() {
        return complex;
    }

    public List<AppNoticeListItemDTO> getNotice() {
        return notice;
    }

    public void setComplex(List<ComplexItemDTO> complex) {
        this.complex = complex;
    }

    public void setNotice(List<AppNoticeListItemDTO> notice) {
        this.notice = notice;
    }
}
