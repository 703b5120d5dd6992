/*
 * Runs the request first and passes the response back unchanged. For the login and unlock-screen
 * paths only, it stores each Set-Cookie header in the WebView CookieManager under the main server
 * URL and flushes it. Errors while saving are ignored.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import android.webkit.CookieManager;

import hea.iot.smarthome.app.hillstate.common.Settings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        try {
            // The match is exact and case-insensitive on the encoded path, so a query string does
            // not matter but a trailing slash does.
            if(chain.request().url().encodedPath().equalsIgnoreCase("/hiot-web/login/exelogin") ||(chain.request().url().encodedPath().equalsIgnoreCase("/hiot-web/login/exeunlockingscreen")))
                if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                    for (String header : originalResponse.headers("Set-Cookie")) {
                        CookieManager.getInstance().setCookie(Settings.SERVER_CONTEXT,header);
                    }
                    CookieManager.getInstance().flush();
                }

        }catch (Exception e){

        }

        return originalResponse;
    }
}
