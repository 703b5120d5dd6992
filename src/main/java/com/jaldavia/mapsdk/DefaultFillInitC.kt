/*
 * Stateless singleton fill-layer callback whose invoke leaves the DSL untouched.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.layers.generated.FillLayerDsl

internal object DefaultFillInitC : (FillLayerDsl) -> Unit {
    override fun invoke(p1: FillLayerDsl) {
    }
}
