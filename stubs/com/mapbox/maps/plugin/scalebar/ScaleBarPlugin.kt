// Stand-in for the Mapbox Maps SDK's scale bar plugin (com.mapbox.maps.plugin.scalebar), which is
// not served. It only holds its settings; it draws no bar.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettingsInterface

interface ScaleBarPlugin : ScaleBarSettingsInterface

class ScaleBarPluginImpl : ScaleBarPlugin {
    override var enabled = true
    override var isMetricUnits = true
}
