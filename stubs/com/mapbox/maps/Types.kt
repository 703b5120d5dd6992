// Stand-in for the Mapbox Maps SDK's value and callback types (com.mapbox.maps), which is not
// served. Plain holders of what the map keeps in memory.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

class MapInitOptions @JvmOverloads constructor(val context: Context, val attrs: AttributeSet? = null)

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class ScreenCoordinate(val x: Double, val y: Double)

class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

class CoordinateBounds(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean) {
    fun center(): Point = Point.fromLngLat(
        (southwest.longitude() + northeast.longitude()) / 2, (southwest.latitude() + northeast.latitude()) / 2,
    )
}

class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double)

/**
 * The SDK's CameraOptions also carries an anchor; this stub has no field for it, so build and
 * toBuilder carry only center, padding, zoom, bearing and pitch.
 */
class CameraOptions private constructor(
    val center: Point?, val padding: EdgeInsets?, val zoom: Double?, val bearing: Double?, val pitch: Double?,
) {
    fun toBuilder() = Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch)

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(v: Point?) = apply { center = v }
        fun padding(v: EdgeInsets?) = apply { padding = v }
        fun zoom(v: Double?) = apply { zoom = v }
        fun bearing(v: Double?) = apply { bearing = v }
        fun pitch(v: Double?) = apply { pitch = v }
        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

class CameraChanged(val cameraState: CameraState)

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

class StyleLoaded

fun interface StyleLoadedCallback {
    fun run(styleLoaded: StyleLoaded)
}

class SourceDataLoaded(val sourceId: String, val loaded: Boolean?) {
    override fun toString() = "SourceDataLoaded(sourceId=$sourceId, loaded=$loaded)"
}

fun interface SourceDataLoadedCallback {
    fun run(sourceDataLoaded: SourceDataLoaded)
}

class StyleObjectInfo(val id: String, val type: String)

class RenderedQueryGeometry private constructor(val screenCoordinate: ScreenCoordinate?, val screenBox: ScreenBox?) {
    constructor(screenCoordinate: ScreenCoordinate) : this(screenCoordinate, null)
    constructor(screenBox: ScreenBox) : this(null, screenBox)
}

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Any?)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>) {
    val feature: Feature get() = queriedFeature.feature
}

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}

object MapboxLogger {
    @JvmStatic fun logE(tag: String, message: String) { Log.e(tag, message) }
    @JvmStatic fun logI(tag: String, message: String) { Log.i(tag, message) }
}

class MapSnapshotOptions @JvmOverloads constructor(val width: Int = 512, val height: Int = 512)

interface SnapshotStyleListener {
    fun onDidFinishLoadingStyle(style: Style)
}

/**
 * Loads the style in memory, tells the style listener, and gives back a blank bitmap of the
 * snapshot size: nothing is drawn.
 */
class Snapshotter(private val context: Context, private val options: MapSnapshotOptions) {
    private var listener: SnapshotStyleListener? = null
    private var camera: CameraOptions? = null
    private var cancelled = false

    fun setStyleListener(listener: SnapshotStyleListener) { this.listener = listener }
    fun setCamera(options: CameraOptions) { camera = options }
    fun setStyleUri(uri: String) { listener?.onDidFinishLoadingStyle(Style(uri, null)) }
    fun cancel() { cancelled = true }

    /**
     * overlayCallback is ignored here, while the SDK calls it so the app can draw over the
     * snapshot before it is handed back. After cancel, the callback gets a null bitmap and the
     * text "cancelled".
     */
    fun start(overlayCallback: Any? = null, callback: (Bitmap?, String?) -> Unit) {
        if (cancelled) return callback(null, "cancelled")
        callback(Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888), null)
    }
}
