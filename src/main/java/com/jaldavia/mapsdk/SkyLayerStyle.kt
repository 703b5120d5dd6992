/*
 * Styles a sky layer as a gradient whose colors come from SkyGradientInterpolation. The gradient
 * center and the atmosphere sun are both placed at [0.0, 90.0].
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.SkyLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType

internal val SkyLayerStyle: SkyLayerDsl.() -> Unit = {
  skyType(SkyType.GRADIENT)
  skyGradientRadius(0.0)
  skyGradientCenter(listOf(0.0, 90.0))
  skyGradient(interpolate(SkyGradientInterpolation))
  skyAtmosphereSun(listOf(0.0, 90.0))
  skyAtmosphereSunIntensity(0.5)
}
