/*
 * Both functions pick localized texts for a package purchase by the same rule on the hasPif and
 * hasDu flags.
 */
package ru.zensabex.lk.presentation.operations_final

import ru.zensabex.lk.LL

fun getCollectionDescription(hasPif: Boolean, hasDu: Boolean): String {
    // Both flags give the combo text and hasPif alone gives the funds text; every other case,
    // including both flags false, gives the strategies text.
    return when {
        hasPif && hasDu -> LL.final_package_purchase_combo_banner_text
        hasPif -> LL.final_package_purchase_only_funds_banner_text
        else -> LL.final_package_purchase_only_strategies_banner_text
    }
}

fun getCollectionPopUp(hasPif: Boolean, hasDu: Boolean): Pair<String, String> {
    // The first value of the pair is the popup title and the second is its body text.
    return when {
        hasPif && hasDu -> Pair(
            LL.final_package_purchase_combo_popup_title,
            LL.final_package_purchase_combo_popup_text
        )

        hasPif -> Pair(
            LL.final_package_purchase_only_funds_popup_title,
            LL.final_package_purchase_only_funds_popup_text
        )

        else -> Pair(
            LL.final_package_purchase_only_strategies_popup_title,
            LL.final_package_purchase_only_strategies_popup_text
        )
    }
}
