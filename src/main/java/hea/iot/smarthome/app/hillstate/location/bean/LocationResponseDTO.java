/*
 * Models the reply to a location report. Besides the BaseResponseDTO fields, it holds a "result"
 * array, and each entry of that array holds a "mode" array. Gson fills Result and Mode through the
 * serialized names, and any missing key leaves its field null, so a reply without "result" yields
 * a null list rather than an empty one.
 */
package hea.iot.smarthome.app.hillstate.location.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class LocationResponseDTO extends BaseResponseDTO {
    /**
     * {
     * "result": [
     * {
     * "mode": [
     * {
     * "mode_nm": "string",
     * "mode_cd": "string",
     * "automatic_yn": "string",
     * "success_yn": "string"
     * }
     * ]
     * }
     * ]
     * }
     */

    @SerializedName("result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One entry of the result array; its mode list is null when the entry has no "mode" key and
     * empty when the array is empty.
     */
    public static class Result {
        @SerializedName("mode")
        private List<Mode> mode;

        public List<Mode> getMode() {
            return mode;
        }

        public void setMode(List<Mode> mode) {
            this.mode = mode;
        }
    }

    /**
     * One mode entry with four string fields. The two fields ending in _yn are kept exactly as the
     * text received, not parsed into booleans, so any comparison must match the server's exact
     * strings.
     */
    public static class Mode {
        @SerializedName("mode_nm")
        private String mode_nm;
        @SerializedName("mode_cd")
        private String mode_cd;
        @SerializedName("automatic_yn")
        private String automatic_yn;
        @SerializedName("success_yn")
        private String success_yn;

        public String getAutomatic_yn() {
            return automatic_yn;
        }

        public String getMode_cd() {
            return mode_cd;
        }

        public String getMode_nm() {
            return mode_nm;
        }

        public String getSuccess_yn() {
            return success_yn;
        }

        public void setAutomatic_yn(String automatic_yn) {
            this.automatic_yn = automatic_yn;
        }

        public void setMode_cd(String mode_cd) {
            this.mode_cd = mode_cd;
        }

        public void setMode_nm(String mode_nm) {
            this.mode_nm = mode_nm;
        }

        public void setSuccess_yn(String success_yn) {
            this.success_yn = success_yn;
        }
    }

}
