/*
 * Retrofit callback that hands successful bodies to a success listener. Failures go to an optional
 * failure listener or to the application's central error check. When an error body carries the
 * login-required code, it logs in again on a background thread and enqueues a clone of the call
 * with itself as the callback. The retry and wait counters live on this instance and carry across
 * those attempts. setOnFailedListener returns this, so it can be chained onto the constructor
 * before the callback is passed to enqueue.
 */
package hea.iot.smarthome.app.hillstate.common.retrofit;

import androidx.annotation.NonNull;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallBack<T> implements Callback<T> {

    private OnSuccessListener<T> successListener;
    private OnFailedListener failedListener;

    /**
     * The wait grows by this much per retry. Retry 1 waits 0 ms, retry 2 waits 2000 ms and retry 3
     * waits 4000 ms; at retryCount 3 the next error gives up.
     */
    private final static int intervalTime = 2000;
    private final static int totalCount = 3;

    /**
     * These count across every retry of this instance. resetCounters runs only when retrying ends
     * in an error, not after a success.
     */
    private int retryCount = 0;
    private int waitTime = 0;

    public RetrofitCallBack(OnSuccessListener<T> successListener){
        this.successListener = successListener;
    }

    private void resetCounters() {
        waitTime = 0;
        retryCount = 0;
    }

    /** 공통 오류 DTO 생성 */
    private BaseResponseDTO createCommonErrorDto() {
        String commonErrorMessage = HApplication.getInstance().getString(R.string.common_error_msg);
        return createErrorDto(commonErrorMessage);
    }

    private BaseResponseDTO createErrorDto(String errorMessage) {
        BaseResponseDTO dto = new BaseResponseDTO();
        // This fixed code matches none of the codes that ResponseError or onResponse single out.
        dto.setErrorcode("unknown.error.code");
        dto.setErrormessage(errorMessage);
        return dto;
    }

    /** 재요청을 큐에 추가 */
    private void enqueueRetry(@NonNull Call<T> call) {
        // A Retrofit Call runs only once, so a clone is enqueued. Passing this keeps the counters
        // and listeners for the new attempt.
        call.clone().enqueue(this);
    }

    /** 로그인 문제로 오류 발생 시 로그인 재시도 처리 */
    private void retryLogin(@NonNull final Call<T> call, @NonNull final BaseResponseDTO dto) {
        // This runs on its own thread because it may sleep for the backoff wait.
        new Thread(new Runnable() {
            public void run() {
                HLogManager.d("cor.park", "[retryCount] : " + retryCount + " / " + totalCount + " / " + waitTime);

                // Retrying stops when neither auto nor simple login is on, or after totalCount
                // retries. The counters reset so a later error starts fresh, and the original
                // login-required DTO goes to the central error check.
                if ((!HApplication.getInstance().isAutoLogin() && !HApplication.getInstance().isSimpleLogin()) || retryCount >= totalCount) {
                    // 자동 로그인 불가 or 재시도 초과
                    try {
                        resetCounters();
                        HApplication.getInstance().checkRetrofitError(dto);
                    } catch (Exception e) {
                        HLogManager.d("cor.park", "[retryLogin]" + e.getMessage());
                    }
                } else {
                    retryCount++;
                    try {
                        if (waitTime > 0) {
                            Thread.sleep(waitTime);
                        }
                        waitTime += intervalTime;
                    } catch (InterruptedException e) {
                        HApplication.getInstance().closeLoadingProgressBar();
                        HLogManager.d("cor.park", e.getMessage());
                    }

                    HApplication.getInstance().autoLogin(new OnLoginListener() {
                        @Override
                        public void onLoginListener(SignInResponseDTO.Login login) {
                            // With auto login the call is retried at once. Otherwise it is retried
                            // only when the login reply reports screen lock "Y", with the
                            // session-out dialog shown as well. Any other value ends retrying
                            // through the error check.
                            if (HApplication.getInstance().isAutoLogin()) {
                                // 자동 로그인 설정 시 재요청
                                enqueueRetry(call);
                            } else {
                                if (login.getScreenlockyn().equalsIgnoreCase("Y")) {
                                    enqueueRetry(call);
                                    HApplication.getInstance().showSessionOutDialog(dto);
                                } else {
                                    resetCounters();
                                    HApplication.getInstance().checkRetrofitError(dto);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        HLogManager.e("cor.park", "[onFailure]");

        // Any transport or conversion failure is reported with the time-out message, whatever the
        // Throwable is. No retry happens here.
        if (failedListener != null) {
            failedListener.onFailed(createErrorDto(HApplication.getInstance().getString(R.string.time_out_message)));
        } else {
            HApplication.getInstance().checkRetrofitError(createErrorDto(HApplication.getInstance().getString(R.string.time_out_message)));
        }
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        HLogManager.d("[ResponseDTO]", "[start]");

        // The path starts empty so error DTOs still get a non-null path if reading the request
        // throws.
        String encodedPath = "";
        try {
            encodedPath = call.request().url().encodedPath();
        } catch (Exception e) {
            // ignored
        }

        // isSuccessful means HTTP 2xx. The body may be null and is passed on as it is, and any
        // error code inside a 2xx body is not examined here.
        if (response.isSuccessful()) {
            // 성공 처리

            try {
                T baseResponseDTO = response.body();
            } catch (Exception e) {
                // ignored
            }

            if (successListener != null) {
                successListener.onSuccess(response.body());
            }

        } else {
            // 실패 처리

            BaseResponseDTO errorDto = createCommonErrorDto();
            // This generic DTO is used when the error body is absent, cannot be parsed or cannot
            // be read.
            errorDto.setPath(encodedPath);

            try {
                if (response.errorBody() != null) {
                    // errorBody().string() reads and closes the body, so it can be read only once.
                    BaseResponseDTO responseDTO = Utils.convertJsonToBaseResponse(response.errorBody().string());
                    if (responseDTO != null) {
                        responseDTO.setPath(encodedPath);
                        HLogManager.d("[ResponseDTO]", responseDTO.toString());

                        // Only this code triggers re-login, compared case-insensitively, and the
                        // failure listener is bypassed for it.
                        if ("smarthome.error.auth.00001".equalsIgnoreCase(responseDTO.getErrorcode())) {
                            // 로그인 문제
                            retryLogin(call, responseDTO);
                        } else {
                            // 로그인 문제가 아닌 다른 문제인 경우
                            if (failedListener != null) {
                                failedListener.onFailed(responseDTO);
                            } else {
                                HApplication.getInstance().checkRetrofitError(responseDTO);
                            }
                        }
                    } else {
                        // An error body that does not parse goes to the central check with the
                        // generic DTO, even when a failure listener is set.
                        HApplication.getInstance().checkRetrofitError(errorDto);
                    }
                } else {
                    HApplication.getInstance().checkRetrofitError(errorDto);
                }

            } catch (IOException e) {
                HLogManager.e("cor.park", "[onResponse]" + e.getMessage());
                HApplication.getInstance().checkRetrofitError(errorDto);
            }
        }
    }


    /** 기본적인 오류 방식이 아닌 임의의 콜백을 지정할 때 지정하는 함수 */
    public RetrofitCallBack<T> setOnFailedListener(OnFailedListener failedListener) {
        this.failedListener = failedListener;
        return this;
    }
}
