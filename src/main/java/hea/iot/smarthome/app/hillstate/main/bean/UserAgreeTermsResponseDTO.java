/*
 * Describes a Gson-parsed response that adds a list of agreement entries to the fields inherited
 * from BaseResponseDTO. Each entry holds two strings, a date/time and a yes/no flag, taken from
 * the JSON keys agreementdt and agreementyn. Their contents are not parsed or checked.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class UserAgreeTermsResponseDTO extends BaseResponseDTO {
    // 약관동의 목록
    @SerializedName("useragreementterms")
    private List<UserAgreementTerms> useragreementterms;

    /**
     * Gson leaves the list null when the JSON has no "useragreementterms" key, so callers must
     * check for null before iterating.
     */
    public List<UserAgreementTerms> getUseragreementterms() {
        return useragreementterms;
    }

    public void setUseragreementterms(List<UserAgreementTerms> useragreementterms) {
        this.useragreementterms = useragreementterms;
    }

    /**
     * Both strings stay null when their keys are missing.
     */
    public static class UserAgreementTerms {
        // 일자/시간
        @SerializedName("agreementdt")
        private String agreementdt;
        // 동의여부
        @SerializedName("agreementyn")
        private String agreementyn;

        public String getAgreementdt() {
            return agreementdt;
        }

        public String getAgreementyn() {
            return agreementyn;
        }

        public void setAgreementdt(String agreementdt) {
            this.agreementdt = agreementdt;
        }

        public void setAgreementyn(String agreementyn) {
            this.agreementyn = agreementyn;
        }
    }

}
