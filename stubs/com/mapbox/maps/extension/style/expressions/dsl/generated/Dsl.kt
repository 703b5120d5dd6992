// Stand-in for the Mapbox Maps SDK's expression DSL
// (com.mapbox.maps.extension.style.expressions.dsl.generated), which is not served.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun all(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("all").apply(block).build()
fun eq(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("==").apply(block).build()
fun lt(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("<").apply(block).build()
fun interpolate(block: Expression.InterpolatorBuilder.() -> Unit) = Expression.interpolate(block)
fun color(color: Int) = Expression.color(color)
fun zoom() = Expression.zoom()
