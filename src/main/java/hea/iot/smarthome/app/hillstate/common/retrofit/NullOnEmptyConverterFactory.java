package hea.iot.smarthome.app.hillstate.common.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives null for an empty response body instead of letting Gson fail on it. It must be added
 * before the Gson factory; non-empty bodies go on to the next converter.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // A chunked reply has no length, so the stream is also checked for EOF (this reads
                // ahead into the buffer without consuming anything).
                if (body.contentLength() == 0 || body.source().exhausted()) {
                    body.close();
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
