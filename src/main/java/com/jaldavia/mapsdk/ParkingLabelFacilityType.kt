/*
 * Appends the string literals "facility_type" and "8", in that order, to an expression builder.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingLabelFacilityType: Expression.ExpressionBuilder.() -> Unit = {
  literal("facility_type")
  literal("8")
}
