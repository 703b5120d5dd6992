/*
 * Holds one notice entry parsed by Gson, with each field bound to the JSON key named in its
 * @SerializedName; AppNoticeResponseDTO keeps a list of these. Getters and setters read and write
 * the fields unchanged.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

public class AppNoticeListItemDTO {
    @SerializedName("appnoticesq")
    private int appnoticesq;
    @SerializedName("noticecntn")
    private String noticecntn;
    @SerializedName("noticedd")
    private String noticedd;
    /**
     * readingyn stays a raw String; no conversion to boolean happens here.
     */
    @SerializedName("readingyn")
    private String readingyn;
    @SerializedName("titlenm")
    private String titlenm;

    public int getAppnoticesq() {
        return appnoticesq;
    }

    public String getNoticecntn() {
        return noticecntn;
    }

    public String getNoticedd() {
        return noticedd;
    }

    public String getReadingyn() {
        return readingyn;
    }

    public String getTitlenm() {
        return titlenm;
    }

    public void setAppnoticesq(int appnoticesq) {
        this.appnoticesq = appnoticesq;
    }

    public void setNoticecntn(String noticecntn) {
        this.noticecntn = noticecntn;
    }

    public void setNoticedd(String noticedd) {
        this.noticedd = noticedd;
    }

    public void setReadingyn(String readingyn) {
        this.readingyn = readingyn;
    }

    public void setTitlenm(String titlenm) {
        this.titlenm = titlenm;
    }
}
