/*
 * Response to the family-member authentication call. It extends the shared response base with two
 * result arrays that Gson fills from "resultPush" and "resultVerify". Each ResultVerify entry
 * carries a numeric code and a message. ResultPush has no fields, so its entries deserialize to
 * empty objects whatever the JSON holds.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AuthFamilyMemberResponseDTO extends BaseResponseDTO {

    public static class ResultPush {

    }

    /**
     * Either list is null when its key is missing from the response, so check it before indexing.
     */
    @SerializedName("resultPush")
    private List<ResultPush> resultPush;
    @SerializedName("resultVerify")
    private List<ResultVerify> resultVerify;

    public List<ResultPush> getResultPush() {
        return resultPush;
    }

    public List<ResultVerify> getResultVerify() {
        return resultVerify;
    }

    public void setResultPush(List<ResultPush> resultPush) {
        this.resultPush = resultPush;
    }

    public void setResultVerify(List<ResultVerify> resultVerify) {
        this.resultVerify = resultVerify;
    }

    public static class ResultVerify {
        @SerializedName("resultcd")
        private int resultcd;
        @SerializedName("resultmsg")
        private String resultmsg;

        public int getResultcd() {
            return resultcd;
        }

        public String getResultmsg() {
            return resultmsg;
        }

        public void setResultcd(int resultcd) {
            this.resultcd = resultcd;
        }

        public void setResultmsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }
    }
}
