package com.dortano.core.domain.reports

import com.dortano.core.data.reports.PurchaseSummary
import com.dortano.core.data.reports.ReportFilter
import kotlin.uuid.Uuid

/** Builds the purchase summary report of an account. */
interface ReportUseCase {
    /** One summary per time bucket of [filter]'s grouping that has purchases, newest first. */
    suspend fun getReport(accountId: Uuid, filter: ReportFilter): List<PurchaseSummary>
}
