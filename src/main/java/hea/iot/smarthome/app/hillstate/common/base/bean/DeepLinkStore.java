package hea.iot.smarthome.app.hillstate.common.base.bean;

import org.json.JSONObject;

/**
 * 딥링크 임시 저장소
 * <p>
 * Holds the last deep link ({"type":..., "id":...}) until a web page takes it. consume() hands it
 * over once, so a link is delivered to one page only.
 */
public final class DeepLinkStore {

    private static JSONObject pending;

    private DeepLinkStore() {}

    public static synchronized void set(JSONObject deepLink) {
        pending = deepLink;
    }

    /** Returns the stored link and clears it, or null when none is stored. */
    public static synchronized JSONObject consume() {
        JSONObject deepLink = pending;
        pending = null;
        return deepLink;
    }

    public static synchronized void clear() {
        pending = null;
    }
}
