/*
 * Describes one parking space by dong, pillar and index, charger ids, AC plug flag, type and
 * status.
 */
package com.jaldavia.parkingstatus.network

data class ParkingSpace(
    val dong: String,
    val ev_charger_id: String,
    val ev_station_id: String,
    val has_acplug: Boolean,
    val index: String,
    val pillar: String,
    val space_type: String,
    val status: String
)
