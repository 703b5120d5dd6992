/*
 * Declares an empty, final class with no fields, constructors or methods.
 */
package hea.iot.smarthome.app.hillstate.main;

public final class ReservedMarkerOne {
}
