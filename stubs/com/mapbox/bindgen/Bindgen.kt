// Stand-in for the Mapbox bindgen types (com.mapbox.bindgen), which are not served.
package com.mapbox.bindgen

/** Either a value or an error. */
class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    companion object {
        @JvmStatic fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)
        @JvmStatic fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}

/** A setting or property value. */
class Value(val contents: Any?) {
    override fun toString() = contents.toString()
}
