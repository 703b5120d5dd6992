/*
 * Appends the string literals "facility_type" and then "8" to an expression builder.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingDetailLabelFacilityType: Expression.ExpressionBuilder.() -> Unit = {
  literal("facility_type")
  literal("8")
}
