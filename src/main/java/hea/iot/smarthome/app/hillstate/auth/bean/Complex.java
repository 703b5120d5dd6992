/*
 * Describes one housing complex as read from JSON: code, name, type code and type name, an
 * integration flag, a login URL value and a terms company code, all as Strings. Two constructors
 * let code build an entry from just a name, or from a code and a name. The remaining fields stay
 * null until their setters are called.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

public class Complex {
    @SerializedName("complexcd")
    private String complexcd;
    @SerializedName("complexnm")
    private String complexnm;
    @SerializedName("complextypecd")
    private String complextypecd;
    @SerializedName("complextypenm")
    private String complextypenm;
    @SerializedName("integrationyn")
    private String integrationyn;
    @SerializedName("loginurlvalue")
    private String loginurlvalue;
    @SerializedName("termscompanycd")
    private String termscompanycd;

    /**
     * Leaves complexcd null, so an entry built this way has no code to send back in a later
     * request.
     */
    public Complex(String complexnm) {
        this.complexnm = complexnm;
    }

    public String getComplexcd() {
        return complexcd;
    }

    public String getComplexnm() {
        return complexnm;
    }

    public String getComplextypecd() {
        return complextypecd;
    }

    public String getComplextypenm() {
        return complextypenm;
    }

    public String getIntegrationyn() {
        return integrationyn;
    }

    public String getLoginurlvalue() {
        return loginurlvalue;
    }

    public String getTermscompanycd() {
        return termscompanycd;
    }

    public void setComplexcd(String complexcd) {
        this.complexcd = complexcd;
    }

    public void setComplexnm(String complexnm) {
        this.complexnm = complexnm;
    }

    public void setComplextypecd(String complextypecd) {
        this.complextypecd = complextypecd;
    }

    public void setComplextypenm(String complextypenm) {
        this.complextypenm = complextypenm;
    }

    public void setIntegrationyn(String integrationyn) {
        this.integrationyn = integrationyn;
    }

    public void setLoginurlvalue(String loginurlvalue) {
        this.loginurlvalue = loginurlvalue;
    }

    public void setTermscompanycd(String termscompanycd) {
        this.termscompanycd = termscompanycd;
    }

    /**
     * Sets only the code and the name. The type, integration, URL and terms fields stay null until
     * set.
     */
    public Complex(String complexcd, String complexnm) {
        this.complexcd = complexcd;
        this.complexnm = complexnm;
    }
}
