/*
 * Tells whether the main screen shows a client without a product here or one product with its
 * display data.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.SpecProductId

/**
 * Serializable lets a value be stored as a Serializable extra, so each field type must be
 * serializable too.
 */
sealed class NewMainClient : Serializable {
    /**
     * A single shared instance with no data, so callers can check it by identity or with is.
     */
    object OldClient : NewMainClient()

    class NewClientProduct(
        val specProductId: SpecProductId,
        val displayName: String,
        val coloredImage: ColoredImage?,
        val status: PortfolioProductStatusV2,
        val indicators: Indicators,
        val type: EnlargedType,
        val quotationDate: LocalDate?
    ) : NewMainClient()
}
