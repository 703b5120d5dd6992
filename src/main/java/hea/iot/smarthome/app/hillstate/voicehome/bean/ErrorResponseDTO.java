package hea.iot.smarthome.app.hillstate.voicehome.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Voice home error body, e.g. {"HAEvhRes":[{"errCode":"...","errMsg":"..."}]}. Each entry is
 * itself an ErrorResponseDTO, so errCode and errMsg are read from getHAEvhRes().get(0). The
 * control response entries extend this class to get the same two fields.
 */
public class ErrorResponseDTO {
	@SerializedName("HAEvhRes")
	@Expose
	private List<ErrorResponseDTO> HAEvhRes;
	@SerializedName("errCode")
	@Expose
	private String errCode;
	@SerializedName("errMsg")
	@Expose
	private String errMsg;

	public List<ErrorResponseDTO> getHAEvhRes() {
		return HAEvhRes;
	}

	public void setHAEvhRes(List<ErrorResponseDTO> HAEvhRes) {
		this.HAEvhRes = HAEvhRes;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
