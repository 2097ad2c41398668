/*
 * Gives the header and subtotal texts of the commodity purchase table as composable lookups, each
 * read from the current resources while composing. Four come from the shared Res strings. The
 * price-per-pound label comes from the reports module's own Strings accessors.
 */
package com.dortano.feature.reports

import androidx.compose.runtime.Composable
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.commodityLabel
import com.dortano.compose.generated.resources.subtotalLabel
import com.dortano.compose.generated.resources.totalLabel
import com.dortano.compose.generated.resources.weightLabel
import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.avg_price_per_lb_label
import org.jetbrains.compose.resources.stringResource

/** The column and subtotal texts of the commodity purchase table. */
internal object CommodityPurchaseReportText {
    @Composable
    fun commodity(): String = stringResource(Res.string.commodityLabel)

    @Composable
    fun weight(): String = stringResource(Res.string.weightLabel)

    /**
     * ReportTablesTest expects this to read "Avg price per lb" under the US locale.
     */
    @Composable
    fun unitPrice(): String = stringResource(Strings.Accessor.avg_price_per_lb_label)

    @Composable
    fun total(): String = stringResource(Res.string.totalLabel)

    @Composable
    fun subtotal(): String = stringResource(Res.string.subtotalLabel)
}
