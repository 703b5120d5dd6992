/*
 * Appends the string literals "type" and then "floor" to an expression builder.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingDetailBackgroundFloorType: Expression.ExpressionBuilder.() -> Unit = {
  literal("type")
  literal("floor")
}
