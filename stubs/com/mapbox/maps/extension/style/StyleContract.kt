// Stand-in for the Mapbox Maps SDK's StyleContract (com.mapbox.maps.extension.style), which is
// not served.
package com.mapbox.maps.extension.style

interface StyleContract {
    /** A style given as an object; here only its URI is used. */
    interface StyleExtension {
        val style: String
    }
}
