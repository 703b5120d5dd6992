/*
 * Declares an empty final class with no fields or methods.
 */
package hea.iot.smarthome.app.hillstate.common;

public final class CommonHolder {
}
