/*
 * Builds the JSON body for registering a push token. The three strings sit inside a nested
 * Condition object under the key "condition", so the serialized form has the shape
 * {"condition":{...}}.
 */
package hea.iot.smarthome.app.hillstate.fcm.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterPushTokenRequestDTO {

  @SerializedName("condition")
  private Condition condition;

  public Condition getCondition() {
    return condition;
  }

  public void setCondition(Condition condition) {
    this.condition = condition;
  }

  /**
   * The class is static so Gson can create Condition instances without an enclosing
   * RegisterPushTokenRequestDTO. A non-static inner class would need an outer instance.
   */
  public static class Condition {

    @SerializedName("mobiledeviceostype")
    private String mobiledeviceostype;
    @SerializedName("pushregistrationtoken")
    private String pushregistrationtoken;
    @SerializedName("userid")
    private String userid;

    public String getMobiledeviceostype() {
      return mobiledeviceostype;
    }

    public String getPushregistrationtoken() {
      return pushregistrationtoken;
    }

    public String getUserid() {
      return userid;
    }

    public void setMobiledeviceostype(String mobiledeviceostype) {
      this.mobiledeviceostype = mobiledeviceostype;
    }

    public void setPushregistrationtoken(String pushregistrationtoken) {
      this.pushregistrationtoken = pushregistrationtoken;
    }

    public void setUserid(String userid) {
      this.userid = userid;
    }
  }
}
