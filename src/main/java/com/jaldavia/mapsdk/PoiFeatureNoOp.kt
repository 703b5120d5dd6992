/*
 * Stateless singleton feature callback whose invoke ignores the feature it receives.
 */
package com.jaldavia.mapsdk

import com.mapbox.geojson.Feature

internal object PoiFeatureNoOp : (Feature) -> Unit {
    override fun invoke(p1: Feature) {
    }
}
