package hea.iot.smarthome.app.hillstate.common.retrofit.interfaces;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

/**
 * Receives the error of a failed call: the parsed error body, or a DTO made by RetrofitCallBack
 * for a transport failure.
 */
public interface OnFailedListener {
    void onFailed(BaseResponseDTO errorResponse);
}
