// Stand-in for the Mapbox Maps SDK's terrain (com.mapbox.maps.extension.style.terrain.generated),
// which is not served. The style keeps the terrain it was given.
package com.mapbox.maps.extension.style.terrain.generated

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression

class Terrain(val sourceId: String) {
    var exaggeration: Expression? = null
        private set
    fun exaggeration(exaggeration: Expression) = apply { this.exaggeration = exaggeration }
}

fun terrain(sourceId: String, block: Terrain.() -> Unit = {}) = Terrain(sourceId).apply(block)

fun Style.setTerrain(terrain: Terrain) = storeTerrain(terrain)

fun Style.removeTerrain() = storeTerrain(null)
