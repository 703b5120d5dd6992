/*
 * Appends the single string literal "name" to an expression builder.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingLabelNameInMatch: Expression.ExpressionBuilder.() -> Unit = {
  literal("name")
}
