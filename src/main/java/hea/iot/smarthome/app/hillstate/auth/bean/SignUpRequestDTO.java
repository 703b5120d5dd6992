/*
 * Carries the sign-up request the app sends: one condition object, holding the account, agreement,
 * verification and token values, written under the key condition. Callers fill a Condition field
 * by field and then attach it with setCondition; until that call the outer object holds null.
 * Every field is a String, so dates, expiry values and flags go out as text exactly as set. Both
 * classes implement Serializable, so the whole request can also pass through Java serialization.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With Gson's default settings a null field is left out of the output, so a request whose
 * condition was never set serializes as {}.
 */
public class SignUpRequestDTO implements Serializable {

    @SerializedName("condition")
    private SignUpRequestDTO.Condition condition;

    public SignUpRequestDTO.Condition getCondition()
    {
        return this.condition;
    }

    public void setCondition(SignUpRequestDTO.Condition condition)
    {
        this.condition = condition;
    }

    /**
     * Must stay Serializable because the outer request is Serializable and holds a Condition; a
     * non-serializable field would make Java serialization throw NotSerializableException.
     */
    public static class Condition implements Serializable {

        /**
         * Token values and their expiries are kept as strings, so any numeric expiry must be
         * turned into text by the caller before setting it.
         */
        @SerializedName("accesstokenexpirein")
        private String accesstokenexpirein;

        @SerializedName("accesstokenvalu")
        private String accesstokenvalu;

        @SerializedName("agreementaddition1yn")
        private String agreementaddition1yn;

        @SerializedName("agreementadvertisementyn")
        private String agreementadvertisementyn;

        @SerializedName("agreementdt")
        private String agreementdt;

        @SerializedName("agreementlocationserviceyn")
        private String agreementlocationserviceyn;

        @SerializedName("agreementpersonalinformationyn")
        private String agreementpersonalinformationyn;

        @SerializedName("agreementreceivingmarketingyn")
        private String agreementreceivingmarketingyn;

        @SerializedName("agreementserviceuseyn")
        private String agreementserviceuseyn;

        @SerializedName("agreementvoiceyn")
        private String agreementvoiceyn;

        @SerializedName("birthdd")
        private String birthdd;

        @SerializedName("delhouseholderyn")
        private String delhouseholderyn;

        @SerializedName("gendercd")
        private String gendercd;

        @SerializedName("householdcd")
        private String householdcd;

        @SerializedName("issuedt")
        private String issuedt;

        @SerializedName("mobilephoneno")
        private String mobilephoneno;

        /**
         * Like every field here, unset values stay null and are then left out of the Gson output
         * under default settings.
         */
        @SerializedName("partneruserid")
        private String partneruserid;

        /**
         * The field is not transient, so Java serialization of the request writes it along with
         * every other value.
         */
        @SerializedName("passwordvalu")
        private String passwordvalu;

        @SerializedName("refreshtokenexpirein")
        private String refreshtokenexpirein;

        @SerializedName("refreshtokenvalu")
        private String refreshtokenvalu;

        @SerializedName("representativecivalu")
        private String representativecivalu;

        @SerializedName("representativekeyvalu")
        private String representativekeyvalu;

        @SerializedName("representativeverificationyn")
        private String representativeverificationyn;

        @SerializedName("userid")
        private String userid;

        @SerializedName("usernm")
        private String usernm;

        @SerializedName("usertypecd")
        private String usertypecd;

        @SerializedName("verificationcivalu")
        private String verificationcivalu;

        @SerializedName("verificationdt")
        private String verificationdt;

        @SerializedName("verificationkeyvalu")
        private String verificationkeyvalu;

        /**
         * Uses the key verificationyn, the same key that SignInResponseDTO.Login maps to its
         * verificationYn field.
         */
        @SerializedName("verificationyn")
        private String verificationyn;

        /**
         * Getters return the raw field with no Utils.nullCheck, so anything not yet set reads back
         * null.
         */
        public String getAccesstokenexpirein()
        {
            return this.accesstokenexpirein;
        }

        public String getAccesstokenvalu()
        {
            return this.accesstokenvalu;
        }

        public String getAgreementaddition1yn()
        {
            return this.agreementaddition1yn;
        }

        public String getAgreementadvertisementyn()
        {
            return this.agreementadvertisementyn;
        }

        public String getAgreementdt()
        {
            return this.agreementdt;
        }

        public String getAgreementlocationserviceyn()
        {
            return this.agreementlocationserviceyn;
        }

        public String getAgreementpersonalinformationyn()
        {
            return this.agreementpersonalinformationyn;
        }

        public String getAgreementreceivingmarketingyn()
        {
            return this.agreementreceivingmarketingyn;
        }

        public String getAgreementserviceuseyn()
        {
            return this.agreementserviceuseyn;
        }

        public String getAgreementvoiceyn()
        {
            return this.agreementvoiceyn;
        }

        public String getBirthdd()
        {
            return this.birthdd;
        }

        public String getDelhouseholderyn()
        {
            return this.delhouseholderyn;
        }

        public String getGendercd()
        {
            return this.gendercd;
        }

        public String getHouseholdcd()
        {
            return this.householdcd;
        }

        public String getIssuedt()
        {
            return this.issuedt;
        }

        public String getMobilephoneno()
        {
            return this.mobilephoneno;
        }

        public String getPartneruserid()
        {
            return this.partneruserid;
        }

        public String getPasswordvalu()
        {
            return this.passwordvalu;
        }

        public String getRefreshtokenexpirein()
        {
            return this.refreshtokenexpirein;
        }

        public String getRefreshtokenvalu()
        {
            return this.refreshtokenvalu;
        }

        public String getRepresentativecivalu()
        {
            return this.representativecivalu;
        }

        public String getRepresentativekeyvalu()
        {
            return this.representativekeyvalu;
        }

        public String getRepresentativeverificationyn()
        {
            return this.representativeverificationyn;
        }

        public String getUserid()
        {
            return this.userid;
        }

        public String getUsernm()
        {
            return this.usernm;
        }

        public String getUsertypecd()
        {
            return this.usertypecd;
        }

        public String getVerificationcivalu()
        {
            return this.verificationcivalu;
        }

        public String getVerificationdt()
        {
            return this.verificationdt;
        }

        public String getVerificationkeyvalu()
        {
            return this.verificationkeyvalu;
        }

        public String getVerificationyn()
        {
            return this.verificationyn;
        }

        /**
         * Setters store the argument unchanged with no validation; an empty string is kept and
         * sent as such, unlike null.
         */
        public void setAccesstokenexpirein(String accesstokenexpirein)
        {
            this.accesstokenexpirein = accesstokenexpirein;
        }

        public void setAccesstokenvalu(String accesstokenvalu)
        {
            this.accesstokenvalu = accesstokenvalu;
        }

        public void setAgreementaddition1yn(String agreementaddition1yn)
        {
            this.agreementaddition1yn = agreementaddition1yn;
        }

        public void setAgreementadvertisementyn(String agreementadvertisementyn)
        {
            this.agreementadvertisementyn = agreementadvertisementyn;
        }

        public void setAgreementdt(String agreementdt)
        {
            this.agreementdt = agreementdt;
        }

        public void setAgreementlocationserviceyn(String agreementlocationserviceyn)
        {
            this.agreementlocationserviceyn = agreementlocationserviceyn;
        }

        public void setAgreementpersonalinformationyn(String agreementpersonalinformationyn)
        {
            this.agreementpersonalinformationyn = agreementpersonalinformationyn;
        }

        public void setAgreementreceivingmarketingyn(String agreementreceivingmarketingyn)
        {
            this.agreementreceivingmarketingyn = agreementreceivingmarketingyn;
        }

        public void setAgreementserviceuseyn(String agreementserviceuseyn)
        {
            this.agreementserviceuseyn = agreementserviceuseyn;
        }

        public void setAgreementvoiceyn(String agreementvoiceyn)
        {
            this.agreementvoiceyn = agreementvoiceyn;
        }

        public void setBirthdd(String birthdd)
        {
            this.birthdd = birthdd;
        }

        public void setDelhouseholderyn(String delhouseholderyn)
        {
            this.delhouseholderyn = delhouseholderyn;
        }

        public void setGendercd(String gendercd)
        {
            this.gendercd = gendercd;
        }

        public void setHouseholdcd(String householdcd)
        {
            this.householdcd = householdcd;
        }

        public void setIssuedt(String issuedt)
        {
            this.issuedt = issuedt;
        }

        public void setMobilephoneno(String mobilephoneno)
        {
            this.mobilephoneno = mobilephoneno;
        }

        public void setPartneruserid(String partneruserid)
        {
            this.partneruserid = partneruserid;
        }

        /**
         * Whatever string is passed here is the one sent; this class applies no transformation.
         */
        public void setPasswordvalu(String passwordvalu)
        {
            this.passwordvalu = passwordvalu;
        }

        public void setRefreshtokenexpirein(String refreshtokenexpirein)
        {
            this.refreshtokenexpirein = refreshtokenexpirein;
        }

        public void setRefreshtokenvalu(String refreshtokenvalu)
        {
            this.refreshtokenvalu = refreshtokenvalu;
        }

        public void setRepresentativecivalu(String representativecivalu)
        {
            this.representativecivalu = representativecivalu;
        }

        public void setRepresentativekeyvalu(String representativekeyvalu)
        {
            this.representativekeyvalu = representativekeyvalu;
        }

        public void setRepresentativeverificationyn(String representativeverificationyn)
        {
            this.representativeverificationyn = representativeverificationyn;
        }

        /**
         * The user id is stored as given; the server-side rules for it are not enforced here.
         */
        public void setUserid(String userid)
        {
            this.userid = userid;
        }

        public void setUsernm(String usernm)
        {
            this.usernm = usernm;
        }

        public void setUsertypecd(String usertypecd)
        {
            this.usertypecd = usertypecd;
        }

        public void setVerificationcivalu(String verificationcivalu)
        {
            this.verificationcivalu = verificationcivalu;
        }

        public void setVerificationdt(String verificationdt)
        {
            this.verificationdt = verificationdt;
        }

        public void setVerificationkeyvalu(String verificationkeyvalu)
        {
            this.verificationkeyvalu = verificationkeyvalu;
        }

        /**
         * As with the other setters, calling this twice keeps only the last value.
         */
        public void setVerificationyn(String verificationyn)
        {
            this.verificationyn = verificationyn;
        }
    }

}
