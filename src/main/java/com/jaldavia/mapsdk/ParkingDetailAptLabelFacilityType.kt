/*
 * Appends the string literals "facility_type" and then "11" to an expression builder.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingDetailAptLabelFacilityType: Expression.ExpressionBuilder.() -> Unit = {
  literal("facility_type")
  literal("11")
}
