// Stand-in for the Mapbox Maps SDK's source base and style source functions
// (com.mapbox.maps.extension.style.sources), which are not served.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
    protected var style: Style? = null
    /** Set by the style when the source is added or removed. */
    fun attach(style: Style?) { this.style = style }
}

fun Style.addSource(source: Source) = putSource(source)

fun Style.getSource(sourceId: String): Source? = findSource(sourceId)

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = findSource(sourceId) as? T

object SourceUtils {
    @JvmStatic fun getSource(style: Style, sourceId: String): Source? = style.getSource(sourceId)
    @JvmStatic fun addSource(style: Style, source: Source) = style.addSource(source)
}
