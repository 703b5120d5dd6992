// A stand-in for the smart-home app server's data (hiot-web), which is not served here: the
// in-memory store of the local stand-in server, with a small seeded data set.
package standin;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Everything the stand-in server keeps. Fields are public so a test can read or change the state
 * directly (lock on this object while doing so, as the server does for each request).
 */
public final class HomeData {

    public static final DateTimeFormatter DD = DateTimeFormatter.ofPattern("yyyyMMdd");
    public static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Days after which a password counts as expired (passwordexpireyn). */
    public static final int PASSWORD_DAYS = 90;

    public static final class Area {
        public String cd, nm;
    }

    public static final class Complex {
        public String cd, nm, typecd, typenm, areacd, termscompanycd, nodecd, partneraccountcd, lutechid;
        public String voicesupportyn = "Y", smartkeyyn = "Y", parkingpointyn = "Y", operationyn = "Y";
        public String homepageurl;
        public double lat, lon;
        public final List<Building> buildings = new ArrayList<>();
        /** Homenet services: {servicecd, servicenm, supportyn}. */
        public final List<String[]> homenetServices = new ArrayList<>();
        /** App services: {categorycd, typecd, name, path}. */
        public final List<String[]> appServices = new ArrayList<>();
    }

    public static final class Building {
        public String no, nm;
        public final List<Household> households = new ArrayList<>();
    }

    public static final class Household {
        public int seq;
        public String cd, no, complexcd, buildingno;
        /** The household's homenet (wall pad) account, checked by authenticatehousehold. */
        public String partnerUserId, partnerPassword;
        /** Last tokens issued for that account; linked while partnerLinked. */
        public String accessToken, refreshToken;
        public boolean partnerLinked;
        public final List<Device> devices = new ArrayList<>();
        public final List<Mode> modes = new ArrayList<>();
        public final List<String> modeRuns = new ArrayList<>();
        /** Fixes posted by setlocation: "userid@latitude,longitude". */
        public final List<String> locations = new ArrayList<>();
    }

    public static final class Device {
        public String cd, nm, typecd, typenm, typedetailnm, spacenm;
        public int spacesq, operationsq;
        public String power = "off", led = "0000ff", mute = "off", sensitivity = "5", volume = "5", wakeuptrigger = "aladdin";
    }

    public static final class Mode {
        public String cd, nm, conditioncd, actiontypecd, radius;
    }

    public static final class Agreement {
        public String yn, dt;
    }

    public static final class User {
        public int seq;
        public String id, password, name, phone, birthdd, gendercd, usertypecd, householdcd;
        /** Y approved, N not requested, A waiting, R rejected (family members; householders Y). */
        public String authorizationyn = "Y";
        public String screenlockyn = "N", screenlockPin;
        public String residentconfirmcd = "AP", verificationyn = "Y", representativeverificationyn = "N";
        public String userkey, pushToken, osType, verificationKey, verificationCi;
        public LocalDateTime passwordSince = LocalDateTime.now().minusDays(10);
        public final Map<String, Agreement> agreements = new HashMap<>();
        public String smartkeycd, smartkeySecret, pendingSmartkeycd, pendingSmartkeySecret;
        public final Set<Integer> readNotices = new HashSet<>();
    }

    public static final class Terms {
        public String type, nm, mandatoryyn, startdd, content, notice, companycd = "ALL";
        public boolean listed = true;
    }

    public static final class Notice {
        public int sq;
        public boolean top;
        public String complexcd, title, content, startdd, enddd = "99991231";
    }

    /** A text handed to the SMS gateway (the stand-in keeps them instead of sending). */
    public static final class Sms {
        public String phone, text, code;
    }

    public static final class Verification {
        public int sq;
        public String phone, code, userid;
        public LocalDateTime expires;
    }

    public static final class AuthCode {
        public String userid, code, typecd = "SIGN";
        public LocalDateTime start, end;
    }

    public final List<Area> areas = new ArrayList<>();
    public final Map<String, Complex> complexes = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Terms> terms = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Sms> smsOutbox = new ArrayList<>();
    public final List<String> clientLogs = new ArrayList<>();
    /** OTPs issued for EV chargers, by "stationid,chargerid". */
    public final Map<String, String> evOtps = new HashMap<>();
    public final Map<Integer, Verification> verifications = new HashMap<>();
    public final Map<String, AuthCode> authCodes = new HashMap<>();
    /** Current Android app version and store page (getcurrentappversion). */
    public String androidVersion = "1.0.92";
    public String androidUrl = "market://details?id=hea.iot.smarthome.app.hillstate";
    int nextSeq = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String random(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String today() {
        return LocalDate.now().format(DD);
    }

    public static String now() {
        return LocalDateTime.now().format(DT);
    }

    // ---- lookups ----

    public User user(String id) {
        return id == null ? null : users.get(id.trim());
    }

    public Complex complex(String cd) {
        return cd == null ? null : complexes.get(cd);
    }

    public Household household(String cd) {
        for (Complex c : complexes.values())
            for (Building b : c.buildings)
                for (Household h : b.households)
                    if (h.cd.equals(cd)) return h;
        return null;
    }

    public Building building(Household h) {
        for (Building b : complex(h.complexcd).buildings) if (b.no.equals(h.buildingno)) return b;
        return null;
    }

    public List<User> members(Household h) {
        return users.values().stream().filter(u -> h.cd.equals(u.householdcd)).collect(Collectors.toList());
    }

    public User householder(Household h) {
        for (User u : members(h)) if ("MS".equals(u.usertypecd)) return u;
        return null;
    }

    public Device device(Household h, String cd) {
        for (Device d : h.devices) if (d.cd.equals(cd)) return d;
        return null;
    }

    /** Versions of one terms type for a company, oldest first. */
    public List<Terms> versions(String type, String company) {
        return terms.stream()
                .filter(t -> t.type.equalsIgnoreCase(type))
                .filter(t -> "ALL".equals(t.companycd) || company == null || company.isEmpty() || t.companycd.equals(company))
                .sorted(Comparator.comparing(t -> t.startdd))
                .collect(Collectors.toList());
    }

    /** The version in force on a day (the first one for a day before all of them). */
    public Terms versionOn(String type, String company, String day) {
        Terms found = null;
        for (Terms t : versions(type, company)) {
            if (found == null || t.startdd.compareTo(day) <= 0) found = t;
        }
        return found;
    }

    /** Types of the terms shown in the sign-up list, in seeding order. */
    public List<String> listedTypes() {
        List<String> types = new ArrayList<>();
        for (Terms t : terms) if (t.listed && !types.contains(t.type)) types.add(t.type);
        return types;
    }

    // ---- seed ----

    public static HomeData seeded() {
        HomeData d = new HomeData();
        Area area = new Area();
        area.cd = "11";
        area.nm = "Seoul / Incheon";
        d.areas.add(area);

        Complex c1 = d.addComplex("C001", "Hillstate Gangnam", "HL", "Hillstate", 37.4979, 127.0276, "N0001", "HT", "LT0001");
        d.addBuilding(c1, "101", "1001", "1002", "1501");
        d.addBuilding(c1, "102", "1001", "1002");
        Complex c2 = d.addComplex("C002", "Hillstate Terrace Songdo", "HT", "Hillstate Terrace", 37.3925, 126.6392, "N0002", "KC", "LT0002");
        c2.parkingpointyn = "N";
        d.addBuilding(c2, "201", "0101", "0102");
        d.addBuilding(c2, "202", "0101");

        String[][] terms = {
                {"SU", "Terms of Service", "Y", "20190101", "20210701", "20240101"},
                {"PI", "Privacy Policy", "Y", "20190101", "20230301"},
                {"LO", "Location-Based Service Terms", "N", "20190101"},
                {"TP", "Consent to Provide Personal Information to Third Parties", "N", "20200601"},
                {"RM", "Consent to Receive Marketing Information", "N", "20190101", "20220901"},
                {"VH", "Voice Home Service Terms", "N", "20200301"},
        };
        for (String[] t : terms) {
            for (int i = 3; i < t.length; i++) d.addTerms(t[0], t[1], t[2], t[i], true);
        }
        d.addTerms("OP", "Open Source Licenses", "N", "20190101", false);

        Notice top = new Notice();
        top.sq = d.nextSeq++;
        top.top = true;
        top.title = "Scheduled maintenance";
        top.content = "The service was paused for maintenance on 2024-03-02 from 02:00 to 04:00.";
        top.startdd = "20240301";
        top.enddd = "20240302";
        d.notices.add(top);
        Notice main = new Notice();
        main.sq = d.nextSeq++;
        main.complexcd = "C001";
        main.title = "Elevator inspection";
        main.content = "Elevators of building 101 are inspected every first Monday, 10:00-12:00.";
        main.startdd = "20240101";
        d.notices.add(main);

        Household h1 = d.household("C001-101-1001");
        h1.partnerLinked = true;
        h1.accessToken = random(32);
        h1.refreshToken = random(32);
        d.addDevice(h1, "AIS_C001_101_1001_01", "AI Speaker", "voicehome", "Voice home", "cradle", "Living room", 1);
        d.addDevice(h1, "LGT_C001_101_1001_01", "Living room light", "light", "Light", "light", "Living room", 1);
        d.addDevice(h1, "BLR_C001_101_1001_01", "Boiler", "heating", "Heating", "boiler", "Utility room", 2);
        Household h2 = d.household("C002-201-0101");
        d.addDevice(h2, "AIS_C002_201_0101_01", "AI Speaker", "voicehome", "Voice home", "cradle", "Living room", 1);
        for (Household h : new Household[]{h1, h2, d.household("C001-102-1002"), d.household("C001-101-1501")}) {
            d.addMode(h, "M01", "Going out", "OUT");
            d.addMode(h, "M02", "Coming home", "IN");
        }
        d.household("C001-102-1002").partnerLinked = true;
        d.household("C001-101-1501").partnerLinked = true;

        d.addUser("hillstate01", "Hillstate1!", "Kim Minjun", "01012345678", "19850315", "M", "MS", "C001-101-1001");
        User fam = d.addUser("family01", "Family1!", "Kim Seoyeon", "01023456789", "19870722", "F", "FM", "C001-101-1001");
        fam.authorizationyn = "N";
        d.addUser("hillstate02", "Hillstate2!", "Lee Jiho", "01034567890", "19900102", "M", "MS", "C002-201-0101");
        User old = d.addUser("olduser01", "Olduser1!", "Park Jisoo", "01045678901", "19750511", "F", "MS", "C001-102-1002");
        old.verificationyn = "N";
        User exp = d.addUser("pwold01", "Pwold001!", "Choi Yuna", "01056789012", "19920930", "F", "MS", "C001-101-1501");
        exp.passwordSince = LocalDateTime.now().minusDays(PASSWORD_DAYS + 30);
        return d;
    }

    private Complex addComplex(String cd, String nm, String typecd, String typenm, double lat, double lon,
                               String nodecd, String partner, String lutech) {
        Complex c = new Complex();
        c.cd = cd;
        c.nm = nm;
        c.typecd = typecd;
        c.typenm = typenm;
        c.areacd = areas.get(0).cd;
        c.termscompanycd = "HEC";
        c.nodecd = nodecd;
        c.partneraccountcd = partner;
        c.lutechid = lutech;
        c.lat = lat;
        c.lon = lon;
        c.homepageurl = "https://www.hillstate.example/" + cd.toLowerCase();
        String[][] homenet = {{"VST", "Visitors"}, {"PCL", "Parcels"}, {"ENG", "Energy use"}, {"CAR", "Car entry"},
                {"NTC", "Notices"}, {"PLL", "Resident votes"}, {"VTC", "Visitor cars"}, {"SEC", "Patrol"}, {"ECC", "EV charging"}};
        for (String[] s : homenet) {
            boolean support = !(cd.equals("C002") && (s[0].equals("ECC") || s[0].equals("VTC")));
            c.homenetServices.add(new String[]{s[0], s[1], support ? "Y" : "N"});
        }
        c.appServices.add(new String[]{"CARS", "hometocar", "Home to car", ""});
        c.appServices.add(new String[]{"CARS", "autozone", "Auto zone", ""});
        c.appServices.add(new String[]{"CARS", "car", "Car", ""});
        c.appServices.add(new String[]{"LVNG", "community", "Community", "/hiot-appv2/life/community"});
        c.appServices.add(new String[]{"LVNG", "market", "Local market", "/hiot-appv2/life/market"});
        complexes.put(cd, c);
        return c;
    }

    private void addBuilding(Complex c, String no, String... hos) {
        Building b = new Building();
        b.no = no;
        b.nm = no + "-dong";
        for (String ho : hos) {
            Household h = new Household();
            h.seq = nextSeq++;
            h.cd = c.cd + "-" + no + "-" + ho;
            h.no = ho;
            h.complexcd = c.cd;
            h.buildingno = no;
            h.partnerUserId = "hn" + no + ho;
            h.partnerPassword = "homenet" + ho;
            b.households.add(h);
        }
        c.buildings.add(b);
    }

    private void addTerms(String type, String nm, String mandatory, String startdd, boolean listed) {
        Terms t = new Terms();
        t.type = type;
        t.nm = nm;
        t.mandatoryyn = mandatory;
        t.startdd = startdd;
        t.listed = listed;
        String date = startdd.substring(0, 4) + "-" + startdd.substring(4, 6) + "-" + startdd.substring(6);
        t.content = "<h3>" + nm + "</h3><p>Version in force from " + date + ".</p>"
                + "<p>Article 1 (Purpose) These terms set out how the Hillstate smart home service is used.</p>";
        t.notice = "Y".equals(mandatory) ? "" : "You may use the service without agreeing to these optional terms.";
        terms.add(t);
    }

    private void addDevice(Household h, String cd, String nm, String typecd, String typenm, String detail, String space, int spacesq) {
        Device d = new Device();
        d.cd = cd;
        d.nm = nm;
        d.typecd = typecd;
        d.typenm = typenm;
        d.typedetailnm = detail;
        d.spacenm = space;
        d.spacesq = spacesq;
        h.devices.add(d);
    }

    private void addMode(Household h, String cd, String nm, String condition) {
        Mode m = new Mode();
        m.cd = cd;
        m.nm = nm;
        m.conditioncd = condition;
        m.actiontypecd = "AUTO";
        m.radius = "300";
        h.modes.add(m);
    }

    /** Adds a user who has agreed to every listed terms type as of now. */
    public User addUser(String id, String pw, String name, String phone, String birth, String gender, String type, String householdcd) {
        User u = new User();
        u.seq = nextSeq++;
        u.id = id;
        u.password = pw;
        u.name = name;
        u.phone = phone;
        u.birthdd = birth;
        u.gendercd = gender;
        u.usertypecd = type;
        u.householdcd = householdcd;
        u.userkey = random(40);
        for (String t : listedTypes()) {
            Agreement a = new Agreement();
            a.yn = "Y";
            a.dt = now();
            u.agreements.put(t, a);
        }
        users.put(id, u);
        return u;
    }
}
