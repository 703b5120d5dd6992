/*
 * Holds one parking reply entry: a result code, a message and its results.
 */
package com.jaldavia.parkingstatus.network

data class Parking(
    val result_cd: String,
    val result_msg: String,
    val results: List<Result>
)
