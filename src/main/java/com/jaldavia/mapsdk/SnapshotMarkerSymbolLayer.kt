/*
 * Configures a symbol layer to draw the fixed "snapshot_icon" image. Its overlap and anchor
 * settings are copied from the SnapshotMarkerOption passed in.
 */
package com.jaldavia.mapsdk

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.jaldavia.mapsdk.dataclass.SnapshotMarkerOption

internal class SnapshotMarkerSymbolLayer(private val markerData: SnapshotMarkerOption) : (SymbolLayerDsl) -> Unit {
  override fun invoke(layer: SymbolLayerDsl) {
    layer.iconImage("snapshot_icon")
    layer.iconAllowOverlap(markerData.iconAllowOverlap)
    layer.iconAnchor(markerData.iconAnchor)
  }
}
