/*
 * Pushes up to two operands onto an expression builder: the distance to the given point, then the
 * parking circle radius constant as a double.
 */
package com.jaldavia.mapsdk

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression

internal class ParkingLabelDistanceLessThan(private val centerPoint: Point?) : (Expression.ExpressionBuilder) -> Unit {
  override fun invoke(builder: Expression.ExpressionBuilder) {
    // If the point is null, no distance operand is added and only the radius literal is pushed.
    centerPoint?.let {
      builder.distance(centerPoint)
    }
    builder.literal(JaldaviaConst.PARKING_CIRCLE_RADIUS_METER.toDouble())
  }
}
