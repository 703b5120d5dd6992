// Stand-in for the Mapbox Maps SDK's label localization (com.mapbox.maps.extension.localization),
// which is not served. The style records the label language.
package com.mapbox.maps.extension.localization

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import java.util.Locale

fun Style.localizeLabels(locale: Locale) = setLabelLanguage(locale.language)

fun MapboxMap.localizeLabels(locale: Locale) = getStyle { it.localizeLabels(locale) }
