package com.dortano.feature.reports

import kotlin.uuid.Uuid

// UUID accessors over ReportMaterial; null when the material is of another kind.

fun ReportMaterial.commodityIdOrNull(): Uuid? = (this as? ReportMaterial.CommodityMaterial)?.commodityId

/**
 * The as? cast returns null for other kinds instead of throwing.
 */
fun ReportMaterial.categoryIdOrNull(): Uuid? = (this as? ReportMaterial.CategoryMaterial)?.categoryId
