// Stand-in for the Mapbox Maps SDK's layer property enums
// (com.mapbox.maps.extension.style.layers.properties.generated), which are not served.
package com.mapbox.maps.extension.style.layers.properties.generated

typealias Visibility = com.mapbox.maps.MapView.Visibility

enum class LineJoin(val value: String) { ROUND("round"), NONE("none") }

enum class LineCap(val value: String) { ROUND("round") }

enum class IconAnchor(val value: String) { CENTER("center"), BOTTOM("bottom") }

enum class IconTextFit(val value: String) { BOTH("both") }

enum class SkyType(val value: String) { ATMOSPHERE("atmosphere"), GRADIENT("gradient") }

enum class SymbolPlacement(val value: String) { POINT("point") }
