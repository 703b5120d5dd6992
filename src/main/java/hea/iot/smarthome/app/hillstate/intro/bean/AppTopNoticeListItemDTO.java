/*
 * Holds one top notice as Gson maps it from JSON: the "titlenm" and "noticecntn" keys fill the two
 * string fields, and a missing key leaves its field null.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

import com.google.gson.annotations.SerializedName;

public class AppTopNoticeListItemDTO {
    @SerializedName("titlenm")
    private String titlenm;
    @SerializedName("noticecntn")
    private String noticecntn;

    public String getNoticecntn() {
        return noticecntn;
    }

    public String getTitlenm() {
        return titlenm;
    }

    public void setNoticecntn(String noticecntn) {
        this.noticecntn = noticecntn;
    }

    public void setTitlenm(String titlenm) {
        this.titlenm = titlenm;
    }
}
