package hea.iot.smarthome.app.hillstate.analytics;

import android.content.Context;

import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GA 페이지뷰 전송
 * <p>
 * Page views go out as measurement-protocol hits: a form-encoded POST of the screen's parameters
 * (v, t, dl, dt, cd1..cd10, uid) to the collect address, a setting that defaults to this machine.
 */
public class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    /** Collect endpoint of the analytics service. */
    private static final String COLLECT_URL = System.getProperty("hillstate.ga.collect", "http://127.0.0.1:18080/collect");

    /** Property (tracking) id sent as tid. */
    private static final String TRACKING_ID = System.getProperty("hillstate.ga.tid", "UA-000000-0");

    /**
     * Firebase app instance id of this install, filled by IntroActivity once it arrives; sent as
     * cd1 and as the client id. Empty until then.
     */
    public static String[] user_pseudo_id = {""};

    /**
     * Sends one hit; run it on a background thread. Null values are left out. A failed send is
     * only logged.
     */
    public static class gaThread implements Runnable {

        private final Map<String, String> params;
        private final Context context;

        public gaThread(Map<String, String> params, Context context) {
            // Copied now, so later changes by the caller (e.g. a late login callback) do not race
            // with the send.
            this.params = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
            this.context = context == null ? null : context.getApplicationContext();
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                Map<String, String> hit = new LinkedHashMap<>();
                hit.put("v", "1");
                hit.put("tid", TRACKING_ID);
                hit.put("cid", params.get("cd1") != null && !params.get("cd1").isEmpty() ? params.get("cd1") : user_pseudo_id[0]);
                if (context != null) {
                    hit.put("an", context.getPackageName());
                }
                hit.putAll(params);

                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : hit.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) continue;
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }

                connection = (HttpURLConnection) new URL(COLLECT_URL).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                HLogManager.d(TAG, "[gaThread] " + hit.get("dt") + " -> " + connection.getResponseCode());
            } catch (Exception e) {
                HLogManager.d(TAG, "[gaThread] send failed: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
