/*
 * Singleton GeoJSON source builder callback that calls no method on the builder it is given.
 */
package com.jaldavia.mapsdk

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object DefaultSourceInitA : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(p1: GeoJsonSource.Builder) {
        // Builds an empty collection from a zero-length array; the result is not stored or passed
        // on.
        FeatureCollection.fromFeatures(emptyArray<Feature>())
    }
}
