/*
 * Lists the one-shot actions the survey final screen asks its fragment to carry out: open a URL,
 * start a payment or collection sum flow, show news or product details, close, or rate the app.
 * The payment and detail events each carry a PurchaseSource.
 */
package ru.zensabex.survey.presentation.survey_final

import android.net.Uri

import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId

internal sealed class SurveyFinalEvent {

    class ShowUrl(val url: Uri) : SurveyFinalEvent()

    class CollectionSelectSum(
        val collection: ShortCollection,
        val source: PurchaseSource,
    ) : SurveyFinalEvent()

    class Payment(
        val operation: PaymentNavigation,
        val source: PurchaseSource,
    ) : SurveyFinalEvent()

    class ShowNewsDetail(
        val id: NewsId,
        val source: PurchaseSource,
    ) : SurveyFinalEvent()

    class ShowProductDetail(
        val id: ProductId,
        val source: PurchaseSource,
    ) : SurveyFinalEvent()

    /**
     * Close and RateApp carry no data, so a single object serves every emission.
     */
    object Close : SurveyFinalEvent()
    object RateApp : SurveyFinalEvent()
}
