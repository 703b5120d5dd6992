// Stand-in for the Mapbox Maps SDK's style expressions
// (com.mapbox.maps.extension.style.expressions.generated), which are not served.
// An expression is kept as its operator and arguments and prints as style JSON.
package com.mapbox.maps.extension.style.expressions.generated

import android.graphics.Color
import com.mapbox.geojson.GeoJson

class Expression(val operator: String, val arguments: List<Any?>) {

    fun toJson(): String = if (operator == "literal" && arguments.size == 1 && arguments[0] !is List<*>) {
        json(arguments[0])
    } else {
        (listOf(operator) + arguments).joinToString(",", "[", "]") { json(it) }
    }

    override fun toString() = toJson()
    override fun equals(other: Any?) = other is Expression && other.toJson() == toJson()
    override fun hashCode() = toJson().hashCode()

    /** Collects the arguments of one operator, as the style DSL writes them. */
    open class ExpressionBuilder(private val operator: String) {
        protected val arguments = mutableListOf<Any?>()
        fun literal(value: Any) { arguments.add(Expression.literal(value)) }
        fun get(key: String) { arguments.add(Expression.get(key)) }
        fun get(block: ExpressionBuilder.() -> Unit) { arguments.add(Expression.get(block)) }
        fun eq(block: ExpressionBuilder.() -> Unit) { arguments.add(ExpressionBuilder("==").apply(block).build()) }
        fun neq(block: ExpressionBuilder.() -> Unit) { arguments.add(ExpressionBuilder("!=").apply(block).build()) }
        fun geometryType() { arguments.add(Expression("geometry-type", emptyList())) }
        // The GeoJSON is stored as its JSON text, so toJson prints it as a quoted, escaped string,
        // whereas the SDK's distance expression carries the GeoJSON as an object.
        fun distance(geojson: GeoJson) { arguments.add(Expression("distance", listOf(geojson.toJson()))) }
        fun color(color: Int) { arguments.add(Expression.color(color)) }
        fun build() = Expression(operator, arguments.toList())
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear() { arguments.add(Expression("linear", emptyList())) }
        fun lineProgress() { arguments.add(Expression.lineProgress()) }
        fun skyRadialProgress() { arguments.add(Expression("sky-radial-progress", emptyList())) }
        fun stop(block: ExpressionBuilder.() -> Unit) { arguments.addAll(ExpressionBuilder("").apply(block).build().arguments) }
    }

    companion object {
        @JvmStatic fun literal(value: Any): Expression = Expression("literal", listOf(value))
        @JvmStatic fun get(key: String) = Expression("get", listOf(key))
        @JvmStatic fun get(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("get").apply(block).build()
        @JvmStatic fun eq(left: Expression, right: Expression) = Expression("==", listOf(left, right))
        @JvmStatic fun all(vararg expressions: Expression) = Expression("all", expressions.toList())
        @JvmStatic fun any(vararg expressions: Expression) = Expression("any", expressions.toList())
        @JvmStatic fun inExpression(needle: Expression, haystack: Expression) = Expression("in", listOf(needle, haystack))
        @JvmStatic fun switchCase(vararg expressions: Expression) = Expression("case", expressions.toList())
        @JvmStatic fun step(vararg expressions: Expression) = Expression("step", expressions.toList())
        @JvmStatic fun zoom() = Expression("zoom", emptyList())
        @JvmStatic fun lineProgress() = Expression("line-progress", emptyList())
        @JvmStatic fun color(color: Int) = Expression(
            "rgba", listOf(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0),
        )
        @JvmStatic fun interpolate(block: InterpolatorBuilder.() -> Unit) =
            InterpolatorBuilder("interpolate").apply(block).build()
        @JvmStatic fun exponentialInterpolator(base: Double, input: Expression, vararg stops: Pair<Expression, Expression>) =
            Expression("interpolate", listOf(Expression("exponential", listOf(base)), input) + stops.flatMap { listOf(it.first, it.second) })

        private fun json(v: Any?): String = when (v) {
            null -> "null"
            is Expression -> v.toJson()
            is String -> "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
            is List<*> -> v.joinToString(",", "[", "]") { json(it) }
            else -> v.toString()
        }
    }
}
