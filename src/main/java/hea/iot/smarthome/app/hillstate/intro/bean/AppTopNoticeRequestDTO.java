/*
 * Declares a request type with no fields, so Gson serializes it as an empty JSON object.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

public class AppTopNoticeRequestDTO {
}
