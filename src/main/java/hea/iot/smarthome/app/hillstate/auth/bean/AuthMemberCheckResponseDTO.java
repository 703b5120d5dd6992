/*
 * Response to the member authentication check. It adds to the response base two lists that Gson
 * fills from "resultAuth" and "resultPush". ResultAuth and ResultPush have the same
 * code-and-message shape but remain separate types, so each list keeps its own element type.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class AuthMemberCheckResponseDTO extends BaseResponseDTO {
    /**
     * Element of the "resultAuth" array. resultcd is an int, so a missing or null code
     * deserializes as 0, and callers cannot tell it apart from a real 0.
     */
    public static class ResultAuth {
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

    public static class ResultPush {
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
    /**
     * Both lists are null when their keys are missing from the JSON.
     */
    @SerializedName("resultAuth")
    private List<ResultAuth> resultAuth;
    @SerializedName("resultPush")
    private List<ResultPush> resultPush;

    public List<ResultAuth> getResultAuth() {
        return resultAuth;
    }

    public List<ResultPush> getResultPush() {
        return resultPush;
    }

    public void setResultAuth(List<ResultAuth> resultAuth) {
        this.resultAuth = resultAuth;
    }

    public void setResultPush(List<ResultPush> resultPush) {
        this.resultPush = resultPush;
    }
}
