/*
 * Stateless singleton line-layer callback whose invoke sets nothing on the DSL.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

internal object DefaultLineInitD : (LineLayerDsl) -> Unit {
    override fun invoke(p1: LineLayerDsl) {
    }
}
