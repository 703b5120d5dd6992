/*
 * Wraps the top notice reply: Gson fills the list from the "notice" array, turning each element
 * into an AppTopNoticeListItemDTO, and leaves the list null if the key is absent.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppTopNoticeResponseDTO {
    /**
     * {
     * "notice": [
     * {
     * "titlenm": "string",
     * "noticecntn": "string"
     * }
     */

    @SerializedName("notice")
    List<AppTopNoticeListItemDTO> notice;

    public List<AppTopNoticeListItemDTO> getNotice() {
        return notice;
    }

    public void setNotice(List<AppTopNoticeListItemDTO> notice) {
        this.notice = notice;
    }
}
