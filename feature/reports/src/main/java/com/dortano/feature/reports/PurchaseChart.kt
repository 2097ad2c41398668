/*
 * Draws a line chart of purchase figures with one line per year, with filter controls above it.
 * PurchaseChart takes a map from year to per-month values and returns early when it is empty.
 * Otherwise it works out the peak value and a year-sorted list, then hands everything to
 * PurchaseChartContent inside a Surface. The content lays out the commodity, category and x-axis
 * selectors in a wrapping row and rounds the peak up to a chart ceiling. It then builds one
 * coloured line per year, and axis text shows a whole count or a money amount depending on the
 * selected ChartDataType.
 */
package com.dortano.feature.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

import com.dortano.compose.components.CategoryFilter
import com.dortano.compose.components.CommodityFilter
import com.dortano.compose.components.ReportLocationList
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.april
import com.dortano.compose.generated.resources.august
import com.dortano.compose.generated.resources.december
import com.dortano.compose.generated.resources.february
import com.dortano.compose.generated.resources.january
import com.dortano.compose.generated.resources.july
import com.dortano.compose.generated.resources.june
import com.dortano.compose.generated.resources.march
import com.dortano.compose.generated.resources.may
import com.dortano.compose.generated.resources.november
import com.dortano.compose.generated.resources.october
import com.dortano.compose.generated.resources.september
import com.dortano.compose.theme.extendedColors
import com.dortano.compose.theme.screenHorizontalPadding
import com.dortano.core.common.value.Money
import com.dortano.core.common.value.format
import com.dortano.core.model.Category
import com.dortano.core.model.CategoryId
import com.dortano.core.model.Commodity
import com.dortano.core.model.CommodityId
import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.x_axis_label

import io.fluidsonic.currency.Currency

import ir.ehsannarmani.compose_charts.LineChart
import ir.ehsannarmani.compose_charts.models.AnimationMode
import ir.ehsannarmani.compose_charts.models.HorizontalIndicatorProperties
import ir.ehsannarmani.compose_charts.models.LabelHelperProperties
import ir.ehsannarmani.compose_charts.models.LabelProperties
import ir.ehsannarmani.compose_charts.models.Line

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow

import org.jetbrains.compose.resources.stringResource

/**
 * Holds no selection state of its own: the current choices come in through xAxis and
 * chartMaterial, and user changes leave only through the setter callbacks.
 */
@Composable
fun PurchaseChart(
    values: Map<Int, List<Double>>,
    currency: Currency,
    xAxis: ChartDataType,
    setXAxis: (ChartDataType) -> Unit,
    chartMaterial: ReportMaterial,
    commodities: List<Commodity>,
    setCommodityId: (CommodityId?) -> Unit,
    categories: List<Category>,
    setCategoryId: (CategoryId?) -> Unit,
) {
    // An empty map draws nothing at all, not even the filters; the early return also keeps the
    // maxOf below from running on an empty collection, which would throw.
    if (values.isEmpty())
        return
    // Twelve month names in calendar order; position i labels the i-th value of each year's list
    // on the x axis.
    val labels = listOf(
        stringResource(Res.string.january),
        stringResource(Res.string.february),
        stringResource(Res.string.march),
        stringResource(Res.string.april),
        stringResource(Res.string.may),
        stringResource(Res.string.june),
        stringResource(Res.string.july),
        stringResource(Res.string.august),
        stringResource(Res.string.september),
        stringResource(Res.string.october),
        stringResource(Res.string.november),
        stringResource(Res.string.december),
    )
    val colors = MaterialTheme.extendedColors.chartColors
    // Peak value across every year, recomputed only when the map changes; every year's list must
    // be non-empty, since max() throws on an empty list.
    val maxValue = remember(values) {
        values.entries.maxOf { it.value.max() }
    }
    // Sorting by year fixes the line order, and with it the colour each year gets, whatever order
    // the map iterates in.
    val valuesByYear = values.toList().sortedBy {
        it.first
    }
    Surface {
        PurchaseChartContent(
            maxValue = maxValue,
            values = values,
            colors = colors,
            labels = labels,
            xAxis = xAxis,
            currency = currency,
            chartMaterial = chartMaterial,
            commodities = commodities,
            setCommodityId = setCommodityId,
            categories = categories,
            setCategoryId = setCategoryId,
            setXAxis = setXAxis,
            valuesByYear = valuesByYear,
        )
    }
}

/**
 * Rounds away from zero up to the next multiple of the leading power of ten, for example 1234 to
 * 2000, -1234 to -2000 and 0.05 to 0.1.
 */
private fun Double.ceilToSignificant(): Double {
    // Zero is returned directly because log10(0) is negative infinity and would give no usable
    // magnitude.
    if (this == 0.0) return 0.0


    val sign = if (this < 0.0) -1 else 1
    val absoluteValue = abs(this)


    // toInt truncates toward zero, so any value between 0.1 and 1 gets magnitude 1: for example
    // 0.5 has log10 -0.30, which gives 10^0 = 1 and a result of 1.
    val magnitude = 10.0.pow(log10(absoluteValue).toInt())

    // For 1234: the magnitude is 1000, 1234 / 1000 = 1.234, which ceils to 2, so the result is
    // 2000.
    return sign * ceil(absoluteValue / magnitude) * magnitude
}

private fun onTypeSelected(
    function: (ChartDataType) -> Unit,
    type: ChartDataType
) {
    function(type)
}

@Composable
private fun PurchaseChartFilters(
    chartMaterial: ReportMaterial,
    commodities: List<Commodity>,
    setCommodityId: (CommodityId?) -> Unit,
    categories: List<Category>,
    setCategoryId: (CategoryId?) -> Unit,
    xAxis: ChartDataType,
    setXAxis: (ChartDataType) -> Unit,
    scope: FlowRowScope
) {
    // The current commodity and category selections are read from chartMaterial, and both setters
    // accept null.
    CommodityFilter(
        commodities = commodities,
        commodityId = chartMaterial.commodityIdOrNull(),
        setCommodityId = setCommodityId
    )
    CategoryFilter(
        categories = categories,
        categoryId = chartMaterial.categoryIdOrNull(),
        setCategoryId = setCategoryId
    )
    // Remembered on setXAxis, so ReportLocationList receives the same lambda instance across
    // recompositions until the callback itself changes.
    val setType = remember(setXAxis) {
        { it: ChartDataType ->
            onTypeSelected(setXAxis, it)
        }
    }
    // Offers every ChartDataType entry and shows each by its enum name.
    ReportLocationList(
        selectedReport = xAxis,
        reports = ChartDataType.entries,
        label = stringResource(Strings.Accessor.x_axis_label),
        setReport = setType,
        getReportName = { it.name }
    )
}

/**
 * QUANTITY rounds to the nearest whole number with halves going up (2.5 shows as 3), while COST is
 * converted to Money and formatted in the given currency.
 */
private fun formatValue(
    xAxis: ChartDataType,
    currency: Currency,
    v: Double
) =
    when (xAxis) {
        ChartDataType.QUANTITY -> Math.round(v).toInt().toString()
        ChartDataType.COST -> Money.fromDouble(v).format(currency)
    }

@Composable
private fun PurchaseChartContent(
    maxValue: Double,
    values: Map<Int, List<Double>>,
    colors: List<Color>,
    labels: List<String>,
    xAxis: ChartDataType,
    currency: Currency,
    chartMaterial: ReportMaterial,
    commodities: List<Commodity>,
    setCommodityId: (CommodityId?) -> Unit,
    categories: List<Category>,
    setCategoryId: (CategoryId?) -> Unit,
    setXAxis: (ChartDataType) -> Unit,
    valuesByYear: List<Pair<Int, List<Double>>>
) {
    // Filters sit above the chart, and both are padded with the screen's horizontal inset.
    Column(
        modifier = Modifier.padding(
            horizontal = screenHorizontalPadding(),
            vertical = 8.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Filters wrap onto further lines when the width runs out, spaced 8 dp apart.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(
                8.dp
            )
        ) {
            PurchaseChartFilters(
                chartMaterial = chartMaterial,
                commodities = commodities,
                setCommodityId = setCommodityId,
                categories = categories,
                setCategoryId = setCategoryId,
                xAxis = xAxis,
                setXAxis = setXAxis,
                scope = this,
            )
        }
        // Adds 5% headroom, rounds up to the leading digit and enforces a floor of 10: a peak of
        // 1234 becomes 1295.7 and then 2000, while a peak of 3 becomes 4 and then 10.
        val max = maxOf(
            10.0,
            (maxValue * 1.05).ceilToSignificant()
        )
        LineChart(
            modifier = Modifier.padding(8.dp),
            data = remember(values, colors) {
                // Keyed on values rather than valuesByYear, which is rebuilt from values on
                // every call and would never match the previous key.
                valuesByYear.mapIndexed { index, (year, v) ->
                    val color = colors[index % colors.size]
                    // Each year becomes one line labelled with the year, and its area fill fades
                    // from half opacity to 0.2 opacity.
                    Line(
                        label = year.toString(),
                        values = v,
                        color = SolidColor(color),
                        firstGradientFillColor = color.copy(alpha = 0.5f),
                        // For gradient fill
                        secondGradientFillColor = color.copy(alpha = 0.2f),
                    )
                }
            },
            animationDelay = 0,
            animationMode = AnimationMode.OneByOne,
            labelHelperProperties = LabelHelperProperties(
                textStyle = MaterialTheme.typography.labelMedium.copy(
                    color = LocalContentColor.current
                ),
            ),
            labelProperties = LabelProperties(
                enabled = true,
                textStyle = MaterialTheme.typography.labelMedium.copy(
                    color = LocalContentColor.current
                ),
                padding = 8.dp,
                labels = labels,
            ),
            indicatorProperties = HorizontalIndicatorProperties(
                textStyle = MaterialTheme.typography.labelMedium.copy(
                    color = LocalContentColor.current
                ),
                contentBuilder = remember(xAxis, currency) {
                    {
                        // Indicator labels go through formatValue, and the builder is rebuilt only
                        // when the axis type or currency changes.
                        formatValue(
                            xAxis = xAxis,
                            currency = currency,
                            v = it
                        )
                    }
                },
            ),
            maxValue = max,
        )
    }
}
