/*
 * Empty final class declaring no fields, methods or constructors.
 */
package kr.co.evvera.ble_auto_parking_location;

public final class ReservedClassE {

}
