/*
 * Appends the single string literal "name" to an expression builder when applied.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ParkingDetailLabelName: Expression.ExpressionBuilder.() -> Unit = {
  literal("name")
}
