/*
 * BOTH enables the promo and final buttons, SURVEY_FINAL_ONLY enables only the final one, and NONE
 * enables neither.
 */
package ru.zensabex.lk.domain.showcase

enum class RegShowcaseButtonVisibility {
    BOTH,
    SURVEY_FINAL_ONLY,
    NONE;

    fun isAvailableForPromo() = this == BOTH

    fun isAvailableForFinal() = this != NONE
}
