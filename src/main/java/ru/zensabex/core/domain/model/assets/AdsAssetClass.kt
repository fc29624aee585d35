/*
 * Serializable enum of advertised asset classes, each paired with its uppercase string code.
 */
package ru.zensabex.core.domain.model.assets

import java.io.Serializable

enum class AdsAssetClass(val assetClass: String) : Serializable {
    SHARE("SHARE"),
    MIXED("MIXED"),
    BOND("BOND")
    ;

    companion object {
        /**
         * Exact, case-sensitive match, so null or any unknown code returns null.
         */
        fun of(assetClass: String?): AdsAssetClass? {
            for (aac in AdsAssetClass.values())
                if (aac.assetClass == assetClass) return aac

            return null
        }
    }
}
