// Stand-in for the Mapbox Maps SDK's camera animation plugin (com.mapbox.maps.plugin.animation),
// which is not served. Nothing is drawn, so an ease lands on its camera at once.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}

fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
) = setCamera(cameraOptions)
