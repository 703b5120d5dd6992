/*
 * Applies no settings to the GeoJSON source builder, because the lambda body is empty.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal val SnapshotMarkerEmptySource: GeoJsonSource.Builder.() -> Unit = {

}
