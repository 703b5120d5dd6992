package hea.iot.smarthome.app.hillstate.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Parent of the response bodies, and the type error bodies are parsed into. An error reply is a
 * JSON object such as {"errorcode":"smarthome.error.auth.00001","errormessage":"..."}; the
 * partner-platform errors also carry url, nodecd and partneraccountcd. path is not sent by the
 * server: RetrofitCallBack sets it to the request path that failed.
 */
public class BaseResponseDTO {

    @SerializedName("errorcode")
    private String errorcode;
    @SerializedName("errormessage")
    private String errormessage;
    @SerializedName("path")
    private String path;
    @SerializedName("url")
    private String url;
    @SerializedName("nodecd")
    private String nodecd;
    @SerializedName("partneraccountcd")
    private String partneraccountcd;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getNodecd() {
        return nodecd;
    }

    public String getPartneraccountcd() {
        return partneraccountcd;
    }

    @Override
    public String toString() {
        return "BaseResponseDTO{errorcode=" + errorcode + ", errormessage=" + errormessage + ", path=" + path
                + ", url=" + url + ", nodecd=" + nodecd + ", partneraccountcd=" + partneraccountcd + "}";
    }
}
