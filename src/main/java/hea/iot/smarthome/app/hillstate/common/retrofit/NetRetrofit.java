/*
 * Builds one OkHttp client and two Retrofit instances over the same RetrofitService interface, one
 * per base URL, and hands out one shared NetRetrofit through getInstance. Both services share the
 * client, so every call passes through the cookie-adding and cookie-saving interceptors. The
 * interceptor added first runs outermost: AddCookiesInterceptor sees the request first, and
 * ReceivedCookiesInterceptor sees the response first on the way back.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import hea.iot.smarthome.app.hillstate.common.Settings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetRetrofit {

    private RetrofitService service;
    private RetrofitService voiceHomeService;
    private Retrofit retrofit;
    private Retrofit voiceHomeRetrofit;
    private OkHttpClient okHttpClient;

    /**
     * This is the holder idiom: INSTANCE is built on the first call, and JVM class initialization
     * builds it once even when several threads call this at the same time.
     */
    public static NetRetrofit getInstance(){
        return InstanceHolder.getInstance3();
    }

    public NetRetrofit(){
        okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES) // connect timeout
                    .readTimeout(30, TimeUnit.SECONDS) // socket timeout
                    .writeTimeout(30,TimeUnit.SECONDS)
                    .addInterceptor(new AddCookiesInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(Settings.SERVER_CONTEXT)
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

        voiceHomeRetrofit = new Retrofit.Builder()
                .baseUrl(Settings.REAL_VOICE_HOME_SERVER_CONTEXT)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        service = retrofit.create(RetrofitService.class);
        voiceHomeService = voiceHomeRetrofit.create(RetrofitService.class);
    }

    public RetrofitService getService(){
        return service;
    }

    public RetrofitService getVoiceHome() {
        return voiceHomeService;
    }

    private static class InstanceHolder {
        private static final NetRetrofit INSTANCE = new NetRetrofit();

        static NetRetrofit getInstance3(){
            return INSTANCE;
        }
    }

}
