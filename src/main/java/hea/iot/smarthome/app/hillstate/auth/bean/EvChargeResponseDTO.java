package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * EV charging OTP reply. Callers read otp of the first "otpinfo" entry; the list is null when
 * the key is missing.
 */
public class EvChargeResponseDTO extends BaseResponseDTO {
    @SerializedName("otpinfo")
    private List<OtpInfo> otpInfo;

    public List<OtpInfo> getOtpInfo() {
        return otpInfo;
    }

    public void setOtpInfo(List<OtpInfo> otpInfo) {
        this.otpInfo = otpInfo;
    }

    public static class OtpInfo {
        @SerializedName("otp")
        private String otp;

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }
    }
}
