/*
 * Shows the default error message when the disclaimer product result holds a failure; successes do
 * nothing.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct

internal fun NewsDetailsViewModel.onDisclaimerFailure(result: Result<FullAdsProduct>) {
    result.exceptionOrNull()?.let { showErrorMessage() }
}
