/*
 * Builds a linear interpolation over sky radial progress, from a fixed RGBA color at stop 0 to
 * opaque black at stop 1.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val SkyGradientInterpolation: Expression.InterpolatorBuilder.() -> Unit = {
  linear()
  skyRadialProgress()
  literal(0L)
  literal("rgba(20, 24, 82, 1.0)")
  literal(1L)
  literal("rgba(0, 0, 0, 1.0)")
}
