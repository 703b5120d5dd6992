/*
 * Adds the app's UUID under two header keys and the main server's WebView cookies to each request
 * that passes through it. It then logs the URL, the headers without the Cookie header, and the
 * body size, and passes the request on down the OkHttp chain. The cookies are the ones
 * ReceivedCookiesInterceptor saves into the same CookieManager under the same server URL, so
 * session cookies from a login reply are sent back on later calls.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import android.webkit.CookieManager;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();

        builder.addHeader(Settings.HEADER_UUID_KEY, HApplication.getInstance().getUuid());
        builder.addHeader(Settings.VIOCE_HOME_HEADER_UUID_KEY, HApplication.getInstance().getUuid());

        // Cookies are looked up by Settings.SERVER_CONTEXT, not by the request's own host, so
        // calls to the voice-home base URL get the main server's cookies too.
        String cookies = CookieManager.getInstance().getCookie(Settings.SERVER_CONTEXT);

        if(!Utils.isEmpty(cookies)){
            builder.addHeader("Cookie", cookies);
        }

        Request request = builder.build();

        try{
            // The body is written into an in-memory Buffer only to measure its size. When a
            // request has no body, body() returns null, the exception lands in the empty catch,
            // and none of these lines are logged, but the request still proceeds.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            long bodySize = buffer.size();

            HLogManager.i("cor.park", "[Request URL] : " + request.url());
            // session cookies are kept out of the log
            HLogManager.i("cor.park", "[Request Header] : " + request.headers().newBuilder().removeAll("Cookie").build().toString());
            // request bodies can carry credentials, so only their size is logged
            HLogManager.i("cor.park", "[Request Body] : " + bodySize + " bytes");
            HLogManager.d("cor.park", "[Request Cookie]:" + (request.header("Cookie") != null ? "<redacted>" : null));
        }catch (Exception e){

        }

        return chain.proceed(request);
    }
}
