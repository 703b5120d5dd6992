/*
 * Holds one parking-lot floor entry from a status response, with space counts, space-type flags
 * and the spaces that the activity filters by floor.
 */
package com.jaldavia.parkingstatus.network

data class Result(
    val available_space_count: Int,
    val ev_space_type: String,
    val floor: String,
    val has_acplug_space: Boolean,
    val has_disabled_space: Boolean,
    val has_ev_space: Boolean,
    val has_female_first_space: Boolean,
    val has_light_vehicle_space: Boolean,
    val index: String,
    val is_underground: Boolean,
    val parking_space_list: List<ParkingSpace>,
    val total_space_count: Int
)
