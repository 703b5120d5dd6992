/*
 * Adds an equality expression whose operands come from ParkingLabelFacilityType, namely
 * "facility_type" and "8".
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingLabelFacilityFilter: Expression.ExpressionBuilder.() -> Unit = {
  eq(ParkingLabelFacilityType)
}
