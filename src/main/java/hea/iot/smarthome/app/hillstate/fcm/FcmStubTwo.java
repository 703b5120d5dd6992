/*
 * Declares an empty final class with no members or behaviour.
 */
package hea.iot.smarthome.app.hillstate.fcm;

public final class FcmStubTwo {

}
