/*
 * Stateless singleton symbol-layer callback whose invoke sets nothing on the DSL.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal object DefaultSymbolInitA : (SymbolLayerDsl) -> Unit {
    override fun invoke(p1: SymbolLayerDsl) {
    }
}
