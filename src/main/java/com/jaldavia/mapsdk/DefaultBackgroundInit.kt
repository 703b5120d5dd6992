/*
 * Stateless singleton background-layer callback; its invoke sets nothing on the DSL it receives.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.layers.generated.BackgroundLayerDsl

internal object DefaultBackgroundInit : (BackgroundLayerDsl) -> Unit {
    override fun invoke(p1: BackgroundLayerDsl) {
    }
}
