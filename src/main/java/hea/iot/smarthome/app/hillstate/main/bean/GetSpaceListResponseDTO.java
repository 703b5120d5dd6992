/*
 * Adds a list of NaviItemDto entries to the base response.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/****************************************************
 * 스페이스 목록
 *****************************************************/
public class GetSpaceListResponseDTO extends BaseResponseDTO {
    private List<NaviItemDto> spacelist;

    public List<NaviItemDto> getSpacelist() {
        return spacelist;
    }

    public void setSpacelist(List<NaviItemDto> spacelist) {
        this.spacelist = spacelist;
    }
}
