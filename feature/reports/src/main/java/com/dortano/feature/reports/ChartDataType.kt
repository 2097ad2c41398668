/*
 * Two-constant enum telling chart data apart as quantity or cost.
 */
package com.dortano.feature.reports

enum class ChartDataType {
    QUANTITY,
    COST,
}
