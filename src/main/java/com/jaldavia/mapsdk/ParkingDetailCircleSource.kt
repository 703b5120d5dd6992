/*
 * When called with a GeoJSON source builder, sets the polygon given at construction as that
 * source's geometry.
 */
package com.jaldavia.mapsdk

import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class ParkingDetailCircleSource(val circle: Polygon) : (GeoJsonSource.Builder) -> Unit {
  override fun invoke(builder: GeoJsonSource.Builder) {
    builder.geometry(circle)
  }
}
