/*
 * Kinds of qualification-by-assets error: fund assets, DU assets, or all assets.
 */
package ru.zensabex.data.qualification.domain.model

import java.io.Serializable

enum class QualificationByAssetsErrorType : Serializable {
    BY_FUND_ASSETS, BY_DU_ASSETS, BY_ALL_ASSETS
}
