// Stand-in for the Mapbox Maps SDK's scale bar settings
// (com.mapbox.maps.plugin.scalebar.generated), which are not served.
package com.mapbox.maps.plugin.scalebar.generated

interface ScaleBarSettingsInterface {
    var enabled: Boolean
    var isMetricUnits: Boolean
}
