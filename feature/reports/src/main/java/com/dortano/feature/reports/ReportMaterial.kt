package com.dortano.feature.reports

import com.dortano.core.model.CategoryId
import com.dortano.core.model.CommodityId

/**
 * The material selection a report is restricted to.
 */
sealed interface ReportMaterial {
    /** No restriction on material. */
    data object AnyMaterial : ReportMaterial

    /** Materials whose commodity belongs to [categoryId]. */
    data class CategoryMaterial(val categoryId: CategoryId) : ReportMaterial

    /** The single commodity [commodityId]. */
    data class CommodityMaterial(val commodityId: CommodityId) : ReportMaterial
}
