package com.dortano.feature.reports

/** A single chart data point. */
internal data class ChartPoint(
    val year: Int,
    val month: Int,
    val value: Double,
)
