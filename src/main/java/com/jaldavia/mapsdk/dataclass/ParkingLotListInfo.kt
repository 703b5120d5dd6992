package com.jaldavia.mapsdk.dataclass

/** Every parking lot of the lot list, keyed by its name_code. */
data class ParkingLotListInfo(val parkingLotList: Map<String, ParkingLotInfo>)
