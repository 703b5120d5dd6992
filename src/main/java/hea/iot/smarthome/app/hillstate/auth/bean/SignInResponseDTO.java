/*
 * Holds the sign-in reply that Gson builds from JSON: three lists, of complex settings, login
 * records and smart-mode rules, each filled from its own top-level key, with the shared reply
 * fields inherited from BaseResponseDTO. The nested static classes Complex (with its own
 * PopupList), Login and SmartMode give the element shape of each list, and Gson picks that shape
 * from each list's declared generic type. Every field carries @Expose and @SerializedName, so the
 * JSON key, not the Java name, fixes the mapping, and the fields stay included even under a Gson
 * built to skip unexposed fields. Some getters return their raw field while others route it
 * through Utils.nullCheck, so two getters on one object can handle an absent value differently.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

/**
 * Extends BaseResponseDTO so whatever reply fields that class declares are parsed into this same
 * object in the one Gson pass that fills the three lists below.
 */
public class SignInResponseDTO extends BaseResponseDTO {

    /**
     * A key missing from the JSON leaves this list null rather than empty, and the same holds for
     * login and smartmode, so callers must test for null before iterating or calling size.
     */
    @Expose
    @SerializedName("complex")
    private List<Complex> complex;

    @Expose
    @SerializedName("login")
    private List<Login> login;

    /**
     * Bound to the JSON key smartmodelist while the Java field and its accessors say smartmode;
     * renaming the field or the accessors is harmless, but changing the annotation value stops the
     * list from being read.
     */
    @Expose
    @SerializedName("smartmodelist")
    private List<SmartMode> smartmode;

    /**
     * Hands back the stored list itself, not a copy, so an element a caller adds or removes is
     * seen by every other holder of this response.
     */
    public List<Complex> getComplex() {
        return this.complex;
    }

    public List<Login> getLogin() {
        return this.login;
    }

    public List<SmartMode> getSmartMode() {
        return this.smartmode;
    }

    /**
     * Stores the reference as given with no check; passing null leaves the object in the same
     * state as a reply that lacked this key.
     */
    public void setComplex(List<Complex> complex) {
        this.complex = complex;
    }

    public void setLogin(List<Login> login) {
        this.login = login;
    }

    public void setSmartMode(List<SmartMode> smartmode) {
        this.smartmode = smartmode;
    }

    /**
     * One element of the complex list; every value, including the fields whose names end in yn,
     * arrives as a String, so any test on them must compare strings, not booleans or numbers.
     */
    public static class Complex
    {
        @Expose
        @SerializedName("complextitleimgpath")
        private String complextitleimgpath;

        @Expose
        @SerializedName("complextitleimgpath2")
        private String complextitleimgpath2;

        @Expose
        @SerializedName("complextitlenm")
        private String complextitlenm;

        @Expose
        @SerializedName("complextypecd")
        private String complextypecd;

        @Expose
        @SerializedName("complextypenm")
        private String complextypenm;

        @Expose
        @SerializedName("livingtaburl")
        private String livingtaburl;

        @Expose
        @SerializedName("parkingpointyn")
        private String parkingpointyn;

        /**
         * Declared with the element type Complex.PopupList so Gson can build the nested popup
         * objects; a raw List here would leave Gson without that element type.
         */
        @Expose
        @SerializedName("popuplist")
        private List<Complex.PopupList> popuplist;

        @Expose
        @SerializedName("servicecd")
        private String servicecd;

        @Expose
        @SerializedName("smartkeyyn")
        private String smartkeyyn;

        @Expose
        @SerializedName("voicesupportyn")
        private String voicesupportyn;


        /**
         * Returns the stored value raw, so an absent key reads back as null; only the
         * complextypecd, smartkeyyn and voicesupportyn getters in this class go through
         * Utils.nullCheck.
         */
        public String getComplextitleimgpath()
        {
            return this.complextitleimgpath;
        }

        public String getComplextitleimgpath2()
        {
            return this.complextitleimgpath2;
        }

        public String getComplextitlenm()
        {
            return this.complextitlenm;
        }

        /**
         * Passes the field through Utils.nullCheck instead of returning it directly; callers that
         * depend on how that helper treats a missing value must read through this getter, not the
         * field.
         */
        public String getComplextypecd()
        {
            return Utils.nullCheck(this.complextypecd);
        }

        public String getComplextypenm()
        {
            return this.complextypenm;
        }

        public String getLivingtaburl()
        {
            return this.livingtaburl;
        }

        public String getParkingpointyn()
        {
            return this.parkingpointyn;
        }

        /**
         * Returns the live nested list, which is null when the reply had no popuplist key for this
         * complex.
         */
        public List<Complex.PopupList> getPopuplist()
        {
            return this.popuplist;
        }

        public String getServicecd()
        {
            return this.servicecd;
        }

        /**
         * Like getComplextypecd, routes the value through Utils.nullCheck, while the neighbouring
         * getParkingpointyn returns its field untouched.
         */
        public String getSmartkeyyn()
        {
            return Utils.nullCheck(this.smartkeyyn);
        }

        /**
         * The third and last Complex getter that uses Utils.nullCheck.
         */
        public String getVoicesupportyn()
        {
            return Utils.nullCheck(this.voicesupportyn);
        }

        public void setComplextitleimgpath(String complextitleimgpath) {
            this.complextitleimgpath = complextitleimgpath;
        }

        public void setComplextitleimgpath2(String complextitleimgpath2) {
            this.complextitleimgpath2 = complextitleimgpath2;
        }

        public void setComplextitlenm(String complextitlenm) {
            this.complextitlenm = complextitlenm;
        }

        public void setComplextypecd(String complextypecd) {
            this.complextypecd = complextypecd;
        }

        public void setComplextypenm(String complextypenm) {
            this.complextypenm = complextypenm;
        }

        public void setLivingtaburl(String livingtaburl) {
            this.livingtaburl = livingtaburl;
        }

        public void setParkingpointyn(String parkingpointyn) {
            this.parkingpointyn = parkingpointyn;
        }

        public void setPopuplist(List<Complex.PopupList> popuplist) {
            this.popuplist = popuplist;
        }

        public void setServicecd(String servicecd) {
            this.servicecd = servicecd;
        }

        public void setSmartkeyyn(String smartkeyyn) {
            this.smartkeyyn = smartkeyyn;
        }

        public void setVoicesupportyn(String voicesupportyn) {
            this.voicesupportyn = voicesupportyn;
        }

        /**
         * One popup entry inside a Complex; order and the start and end fields stay plain strings,
         * so sorting must parse them first, since String.compareTo puts "10" before "9".
         */
        public static class PopupList {

            @Expose
            @SerializedName("complexcd")
            private String complexcd;

            /**
             * The key is matched exactly as spelled in the annotation; the getter and setter names
             * follow that same spelling, so keep all three in step if the server key changes.
             */
            @Expose
            @SerializedName("externarbrowseryn")
            private String externarbrowseryn;

            @Expose
            @SerializedName("order")
            private String order;

            @Expose
            @SerializedName("popupenddt")
            private String popupenddt;

            @Expose
            @SerializedName("popupimgpath")
            private String popupimgpath;

            @Expose
            @SerializedName("popuplinkpath")
            private String popuplinkpath;

            @Expose
            @SerializedName("popupstartdt")
            private String popupstartdt;

            /**
             * Every getter in PopupList returns its field raw, so unset values come back null.
             */
            public String getComplexcd()
            {
                return this.complexcd;
            }

            public String getExternarbrowseryn()
            {
                return this.externarbrowseryn;
            }

            public String getOrder()
            {
                return this.order;
            }

            public String getPopupenddt()
            {
                return this.popupenddt;
            }

            public String getPopupimgpath()
            {
                return this.popupimgpath;
            }

            public String getPopuplinkpath()
            {
                return this.popuplinkpath;
            }

            public String getPopupstartdt()
            {
                return this.popupstartdt;
            }

            public void setComplexcd(String complexcd) {
                this.complexcd = complexcd;
            }

            public void setExternarbrowseryn(String externarbrowseryn) {
                this.externarbrowseryn = externarbrowseryn;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setPopupenddt(String popupenddt) {
                this.popupenddt = popupenddt;
            }

            public void setPopupimgpath(String popupimgpath) {
                this.popupimgpath = popupimgpath;
            }

            public void setPopuplinkpath(String popuplinkpath) {
                this.popuplinkpath = popuplinkpath;
            }

            public void setPopupstartdt(String popupstartdt) {
                this.popupstartdt = popupstartdt;
            }
        }

    }

    /**
     * One login record mixing identity, household, verification and error fields; about half its
     * getters apply Utils.nullCheck and the rest return the raw field, so check the getter before
     * assuming a non-null result.
     */
    public static class Login {

        @Expose
        @SerializedName("age")
        private String age;

        @Expose
        @SerializedName("apptypecd")
        private String apptypecd;

        @Expose
        @SerializedName("asis_userkeyexpireyn")
        private String asis_userkeyexpireyn;

        @Expose
        @SerializedName("authorizationyn")
        private String authorizationyn;

        @Expose
        @SerializedName("birthdd")
        private String birthdd;

        @Expose
        @SerializedName("buildingnm")
        private String buildingnm;

        @Expose
        @SerializedName("buildingno")
        private String buildingno;

        @Expose
        @SerializedName("clientid")
        private String clientid;

        @Expose
        @SerializedName("complexcd")
        private String complexcd;

        @Expose
        @SerializedName("complexnm")
        private String complexnm;

        /**
         * The error code and message are read raw, so a reply without them yields null from both
         * getters.
         */
        @Expose
        @SerializedName("errorcode")
        private String errorcode;

        @Expose
        @SerializedName("errormessage")
        private String errormessage;

        @Expose
        @SerializedName("gendercd")
        private String gendercd;

        @Expose
        @SerializedName("householdcd")
        private String householdcd;

        @Expose
        @SerializedName("householderuserid")
        private String householderuserid;

        @Expose
        @SerializedName("householdno")
        private String householdno;

        @Expose
        @SerializedName("isverified")
        private String isverified;

        @Expose
        @SerializedName("passwordexpirationperiod")
        private String passwordexpirationperiod;

        @Expose
        @SerializedName("passwordexpireyn")
        private String passwordexpireyn;

        @Expose
        @SerializedName("reagreementneedyn")
        private String reagreementneedyn;

        @Expose
        @SerializedName("residentconfirmcd")
        private String residentconfirmcd;

        @Expose
        @SerializedName("residentconfirmurl")
        private String residentconfirmurl;

        @Expose
        @SerializedName("screenlockyn")
        private String screenlockyn;

        @Expose
        @SerializedName("termscompanycd")
        private String termscompanycd;

        @Expose
        @SerializedName("userid")
        private String userid;

        @Expose
        @SerializedName("useridenc")
        private String useridenc;

        @Expose
        @SerializedName("userkeyvalu")
        private String userkeyvalu;

        @Expose
        @SerializedName("userkeyvaluenctest")
        private String userkeyvaluenctest;

        @Expose
        @SerializedName("usernm")
        private String usernm;

        @Expose
        @SerializedName("usertypecd")
        private String usertypecd;

        /**
         * The only camel-case field in Login; the annotation still maps it to the all-lowercase
         * key verificationyn, and the accessors follow the Java name, getVerificationYn.
         */
        @Expose
        @SerializedName("verificationyn")
        private String verificationYn;

        @Expose
        @SerializedName("webinitpageurl")
        private String webinitpageurl;

        @Expose
        @SerializedName("webversion")
        private String webversion;



        public String getAge()
        {
            return age;
        }

        public String getApptypecd()
        {
            return apptypecd;
        }

        /**
         * Returns the field as stored, underscore kept in both the key and the method name.
         */
        public String getAsis_userkeyexpireyn()
        {
            return asis_userkeyexpireyn;
        }

        /**
         * Goes through Utils.nullCheck, unlike the age, apptypecd and asis_userkeyexpireyn getters
         * above it.
         */
        public String getAuthorizationyn()
        {
            return Utils.nullCheck(authorizationyn);
        }

        public String getBirthdd()
        {
            return birthdd;
        }

        /**
         * Building name and number both go through Utils.nullCheck, while getBirthdd just above
         * returns its field raw.
         */
        public String getBuildingnm()
        {
            return Utils.nullCheck(buildingnm);
        }

        public String getBuildingno()
        {
            return Utils.nullCheck(buildingno);
        }

        public String getClientid()
        {
            return clientid;
        }

        /**
         * Complex code and name go through Utils.nullCheck here, whereas PopupList.getComplexcd
         * returns its complexcd raw.
         */
        public String getComplexcd()
        {
            return Utils.nullCheck(complexcd);
        }

        public String getComplexnm()
        {
            return Utils.nullCheck(complexnm);
        }

        public String getErrorcode()
        {
            return errorcode;
        }

        public String getErrormessage()
        {
            return errormessage;
        }

        public String getGendercd()
        {
            return gendercd;
        }

        /**
         * The household code, householder user id and household number getters all apply
         * Utils.nullCheck.
         */
        public String getHouseholdcd()
        {
            return Utils.nullCheck(householdcd);
        }

        public String getHouseholderuserid()
        {
            return Utils.nullCheck(householderuserid);
        }

        public String getHouseholdno()
        {
            return Utils.nullCheck(householdno);
        }

        public String getIsverified()
        {
            return Utils.nullCheck(isverified);
        }

        /**
         * Both password expiry getters return raw strings, unlike getReagreementneedyn just below,
         * which applies Utils.nullCheck.
         */
        public String getPasswordexpirationperiod()
        {
            return passwordexpirationperiod;
        }

        public String getPasswordexpireyn()
        {
            return passwordexpireyn;
        }

        public String getReagreementneedyn()
        {
            return Utils.nullCheck(reagreementneedyn);
        }

        public String getResidentconfirmcd()
        {
            return Utils.nullCheck(residentconfirmcd);
        }

        public String getResidentconfirmurl()
        {
            return Utils.nullCheck(residentconfirmurl);
        }

        public String getScreenlockyn()
        {
            return Utils.nullCheck(screenlockyn);
        }

        public String getTermscompanycd()
        {
            return termscompanycd;
        }

        /**
         * Applies Utils.nullCheck, while the neighbouring getUseridenc returns its field raw.
         */
        public String getUserid()
        {
            return Utils.nullCheck(userid);
        }

        public String getUseridenc()
        {
            return useridenc;
        }

        /**
         * The user key getters return raw values and may yield null.
         */
        public String getUserkeyvalu()
        {
            return userkeyvalu;
        }

        public String getUserkeyvaluenctest()
        {
            return userkeyvaluenctest;
        }

        /**
         * The name, user type and verification getters close the run of Utils.nullCheck calls in
         * Login; the two web getters after them return raw fields.
         */
        public String getUsernm()
        {
            return Utils.nullCheck(usernm);
        }

        public String getUsertypecd()
        {
            return Utils.nullCheck(usertypecd);
        }

        public String getVerificationYn()
        {
            return Utils.nullCheck(verificationYn);
        }

        public String getWebinitpageurl()
        {
            return webinitpageurl;
        }

        public String getWebversion()
        {
            return webversion;
        }

        /**
         * Login setters store their argument unchanged; any nullCheck handling happens only on the
         * way out through the getters.
         */
        public void setAge(String age) {
            this.age = age;
        }

        public void setApptypecd(String apptypecd) {
            this.apptypecd = apptypecd;
        }

        public void setAsis_userkeyexpireyn(String asis_userkeyexpireyn) {
            this.asis_userkeyexpireyn = asis_userkeyexpireyn;
        }

        public void setAuthorizationyn(String authorizationyn) {
            this.authorizationyn = authorizationyn;
        }

        public void setBirthdd(String birthdd) {
            this.birthdd = birthdd;
        }

        public void setBuildingnm(String buildingnm) {
            this.buildingnm = buildingnm;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public void setComplexcd(String complexcd) {
            this.complexcd = complexcd;
        }

        public void setComplexnm(String complexnm) {
            this.complexnm = complexnm;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public void setErrormessage(String errormessage) {
            this.errormessage = errormessage;
        }

        public void setGendercd(String gendercd) {
            this.gendercd = gendercd;
        }

        public void setHouseholdcd(String householdcd) {
            this.householdcd = householdcd;
        }

        public void setHouseholderuserid(String householderuserid) {
            this.householderuserid = householderuserid;
        }

        public void setHouseholdno(String householdno) {
            this.householdno = householdno;
        }

        public void setIsverified(String isverified) {
            this.isverified = isverified;
        }

        public void setPasswordexpirationperiod(String passwordexpirationperiod) {
            this.passwordexpirationperiod = passwordexpirationperiod;
        }

        public void setPasswordexpireyn(String passwordexpireyn) {
            this.passwordexpireyn = passwordexpireyn;
        }

        public void setReagreementneedyn(String reagreementneedyn) {
            this.reagreementneedyn = reagreementneedyn;
        }

        public void setResidentconfirmcd(String residentconfirmcd) {
            this.residentconfirmcd = residentconfirmcd;
        }

        public void setResidentconfirmurl(String residentconfirmurl) {
            this.residentconfirmurl = residentconfirmurl;
        }

        public void setScreenlockyn(String screenlockyn) {
            this.screenlockyn = screenlockyn;
        }

        public void setTermscompanycd(String termscompanycd) {
            this.termscompanycd = termscompanycd;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUseridenc(String useridenc) {
            this.useridenc = useridenc;
        }

        public void setUserkeyvalu(String userkeyvalu) {
            this.userkeyvalu = userkeyvalu;
        }

        public void setUserkeyvaluenctest(String userkeyvaluenctest) {
            this.userkeyvaluenctest = userkeyvaluenctest;
        }

        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        public void setUsertypecd(String usertypecd) {
            this.usertypecd = usertypecd;
        }

        public void setVerificationYn(String verificationYn) {
            this.verificationYn = verificationYn;
        }

        public void setWebinitpageurl(String webinitpageurl) {
            this.webinitpageurl = webinitpageurl;
        }

        public void setWebversion(String webversion) {
            this.webversion = webversion;
        }
    }

    /**
     * One smart-mode rule; the two coordinates are primitive doubles and the remaining four fields
     * are strings, and none of its getters apply Utils.nullCheck.
     */
    public static class SmartMode {

        @Expose
        @SerializedName("conditioncd")
        private String conditioncd;

        /**
         * Being a primitive, a missing latitude or longitude key leaves the field at 0.0, so a
         * rule with no position cannot be told apart from one at 0,0.
         */
        @Expose
        @SerializedName("latitude")
        private double latitude;

        @Expose
        @SerializedName("longitude")
        private double longitude;

        @Expose
        @SerializedName("modeactiontypecd")
        private String modeactiontypecd;

        @Expose
        @SerializedName("modecd")
        private String  modecd;

        @Expose
        @SerializedName("rulevalu")
        private String rulevalu;

        public String getConditioncd() {return conditioncd; }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public String getModeactiontypecd() {return modeactiontypecd; }

        public String getModecd() { return modecd; }

        public String getRulevalu() { return rulevalu; }

        public void setConditioncd(String conditioncd) {this.conditioncd = conditioncd; }

        /**
         * Accepts any double, including values outside -90 to 90 or NaN; no range check is made
         * here.
         */
        public void setLatitude(double latitude) { this.latitude = latitude; }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setModeactiontypecd(String modeactiontypecd) {this.modeactiontypecd = modeactiontypecd; }

        public void setModecd(String modecd) {this.modecd = modecd; }

        public void setRulevalu(String rulevalu) { this.rulevalu = rulevalu; }
    }
}
