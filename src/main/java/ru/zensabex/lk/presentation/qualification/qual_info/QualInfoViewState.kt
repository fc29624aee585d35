/*
 * Pairs the loaded product info with its product name.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import ru.zensabex.core.domain.model.QualifiedProductInfo

data class QualInfoViewState(val info: QualifiedProductInfo, val productName: String)
