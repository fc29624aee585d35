/*
 * Maps product-type strings to filter constants and gives each constant a fixed sort position.
 */
package ru.zensabex.core.domain.model.showcase

enum class AdsFilterProductType(val type: String) {
    PIF("PIF"),
    DU("DU"),
    IIS("IIS");

    val isPif: Boolean get() = this == PIF

    val isIis: Boolean get() = this == IIS

    /**
     * The values 0, 1, 2 follow declaration order, so sorting [IIS, PIF] by order gives [PIF,
     * IIS].
     */
    val order: Int
        get() = when (this) {
            PIF -> 0
            DU -> 1
            IIS -> 2
        }

    companion object {

        /**
         * Returns null for a null or unmatched string; matching is exact and case-sensitive, so
         * "pif" gives null.
         */
        fun of(type: String?): AdsFilterProductType? = values()
            .find { it.type == type }
    }
}
