/*
 * Gets an OAuth access token by POSTing a client_credentials grant to a fixed token endpoint and
 * reading the "access_token" field from the JSON reply. The Basic Authorization header it sends is
 * built once, in a static initializer that turns two hex strings into characters, before
 * fetchAccessToken can run. Any failure, from connecting to parsing, makes the method return null.
 * The finally block closes every stream that was opened and disconnects the connection.
 */
package hae.stt.android;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class AccessTokenFetcher {

    /**
     * The context argument is never read. On success the method returns the token string. If the
     * reply has no access_token field, get() returns null, the getAsString call on it throws, and
     * the catch returns null.
     */
    public static  String fetchAccessToken(Context context) {
        HttpURLConnection connection = null;
        OutputStreamWriter outputStreamWriter = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuffer resultBuffer = new StringBuffer();
        String tokenString = "";
        String accessToken = "";
        int responseCode;

        //access_token
        try {
            tokenString = String.format("grant_type=client_credentials");

            URL url = new URL("https://auth.example:8000/oauth/token");
            connection = (HttpURLConnection) url.openConnection();


            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // authorizationHeader already holds "Basic " plus the decoded characters, because the
            // static initializer runs when the class is first used.
            connection.setRequestProperty("Authorization", authorizationHeader);
            connection.setDoOutput(true);

            outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
            outputStreamWriter.write(tokenString);
            outputStreamWriter.flush();

            // The response code is read but not checked. For error statuses getInputStream throws,
            // so those cases also end in the catch and return null.
            responseCode = connection.getResponseCode();
            inputStreamReader = new InputStreamReader(connection.getInputStream());
            reader = new BufferedReader(inputStreamReader);

            String line = null;
            while ((line = reader.readLine()) != null) {
                resultBuffer.append(line);
            }
            // Lines are joined without separators. That is harmless for JSON, where line breaks
            // are only whitespace.
            JsonObject accessTokenObject = new JsonParser().parse(resultBuffer.toString()).getAsJsonObject();
            accessToken = accessTokenObject.get("access_token").getAsString();

        } catch (Exception e) {
            return null;
        } finally {
            if (outputStreamWriter != null) try {
                outputStreamWriter.close();
            } catch (Exception e) {
            }
            if (reader != null) try {
                reader.close();
            } catch (Exception e) {
            }
            if (inputStreamReader != null) try {
                inputStreamReader.close();
            } catch (Exception e) {
            }
            if (connection != null) connection.disconnect();
        }
        return accessToken;
    }
    static String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * This field is public because HAE_STTClient reads it when it builds the server handshake
     * string.
     */
    public static String authorizationHeader = "Basic ";
    // Decodes the Basic credentials by XOR-ing two hex strings byte by byte
    static{
        String first = "3f13a1119fb391ffc91bdc86d1ff031eecf6e9ff4a397df0";
        String second = "5b7e9861c681c790ab29edea9e915971a1a2a085047d2898";
        // Each pair of hex digits becomes one character. At even i, the XOR of the two nibbles
        // times 16 goes into b; at odd i, the next XOR is added and (char)b is appended. For
        // example, nibbles 0xa and 0x3 give 9, so b becomes 144. In all, 48 digits yield 24
        // characters after the prefix.
        int b = 0;
        int result;
        for(int i = 0; i < 48; i++){
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);

            // '0' to '9' map to 0 to 9, and 'a' to 'f' map to 10 to 15. Subtracting 'a' - 10 turns
            // 'a' into 10. Any other character passes through unchanged.
            if(firstChar >= '0' && firstChar <= '9')
                firstChar -= '0';
            else if(firstChar >= 'a' && firstChar <= 'f')
                firstChar -= 'a' - 10;
            if(secondChar >= '0' && secondChar <= '9')
                secondChar -= '0';
            else if(secondChar >= 'a' && secondChar <= 'f')
                secondChar -= 'a' - 10;

            result = firstChar ^ secondChar;
            if(i % 2 == 0){
                b = result * 16;
            }else{
                b = b + result;
                authorizationHeader = authorizationHeader + (char)b;
            }
        }
    }
}
