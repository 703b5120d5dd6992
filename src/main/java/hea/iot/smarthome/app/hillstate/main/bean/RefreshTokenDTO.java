/*
 * Holds the fields of a token refresh reply, each bound by Gson to the JSON key named in its
 * @SerializedName, and hands them back through plain getters and setters. Nothing here validates,
 * parses or changes the values.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import com.google.gson.annotations.SerializedName;

/****************************************************
 * 토큰 갱신
 *****************************************************/
public class RefreshTokenDTO {

    /**
     * Field names copy the JSON keys exactly, snake_case and camelCase alike, so the accessor
     * names mix underscores and camel case.
     */
    @SerializedName("access_token")
    private String access_token;
    /**
     * Both expiry fields are Strings; anything that needs a number must parse them, and a missing
     * key leaves them null.
     */
    @SerializedName("access_token_expires_in")
    private String access_token_expires_in;
    /**
     * The two server URLs arrive with the token data and are stored as given.
     */
    @SerializedName("api_server_url")
    private String api_server_url;
    @SerializedName("auth_server_url")
    private String auth_server_url;
    @SerializedName("client_id")
    private String client_id;
    /**
     * close is a primitive boolean, so an absent key leaves it false, never null.
     */
    @SerializedName("close")
    private boolean close;
    /**
     * closedAction is a plain String kept next to close; no code here links the two.
     */
    @SerializedName("closedAction")
    private String closedAction;
    @SerializedName("inputEmailID")
    private String inputEmailID;
    @SerializedName("refresh_token")
    private String refresh_token;
    @SerializedName("refresh_token_expires_in")
    private String refresh_token_expires_in;
    @SerializedName("scope")
    private String scope;
    @SerializedName("state")
    private String state;
    /**
     * token_type is stored as received and not checked against any fixed value.
     */
    @SerializedName("token_type")
    private String token_type;
    /**
     * userId and inputEmailID are separate fields; neither is derived from the other here.
     */
    @SerializedName("userId")
    private String userId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token_expires_in() {
        return access_token_expires_in;
    }

    public void setAccess_token_expires_in(String access_token_expires_in) {
        this.access_token_expires_in = access_token_expires_in;
    }

    public String getApi_server_url() {
        return api_server_url;
    }

    public void setApi_server_url(String api_server_url) {
        this.api_server_url = api_server_url;
    }

    public String getAuth_server_url() {
        return auth_server_url;
    }

    public void setAuth_server_url(String auth_server_url) {
        this.auth_server_url = auth_server_url;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Returns the close flag with a get prefix, unlike the is-prefixed boolean getters in
     * NaviItemDto.
     */
    public boolean getClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getClosedAction() {
        return closedAction;
    }

    public void setClosedAction(String closedAction) {
        this.closedAction = closedAction;
    }

    public String getInputEmailID() {
        return inputEmailID;
    }

    public void setInputEmailID(String inputEmailID) {
        this.inputEmailID = inputEmailID;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRefresh_token_expires_in() {
        return refresh_token_expires_in;
    }

    public void setRefresh_token_expires_in(String refresh_token_expires_in) {
        this.refresh_token_expires_in = refresh_token_expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
