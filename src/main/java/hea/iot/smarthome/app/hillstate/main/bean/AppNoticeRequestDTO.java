/*
 * Declares an empty request class with no fields to serialize.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

public class AppNoticeRequestDTO {
}
