/*
 * Maps a product type to a string resource for its label, in a full variant and a present variant.
 * Both check the same cases in the same order.
 */
package ru.zensabex.lk.presentation.utils

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.lk.R

fun EnlargedType.getName() = when {
    // This case is tested before isIis, so such a MyCapital gets this label even when isIis is
    // true.
    this is EnlargedType.MyCapital && !du -> R.string.info_product_type_du_and_iis
    isIis -> R.string.info_product_type_iis
    isDu -> R.string.info_product_type_du
    else -> R.string.info_product_type_pif
}

fun EnlargedType.getPresentName() = when {
    this is EnlargedType.MyCapital && !du -> R.string.info_product_type_du_and_iis
    isIis -> R.string.info_product_type_iis
    isDu -> R.string.filter_du
    else -> R.string.pif_present_name
}
