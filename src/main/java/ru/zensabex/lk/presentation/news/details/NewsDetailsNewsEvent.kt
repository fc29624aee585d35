/*
 * Lists, as a sealed class, the actions the news details screen can ask its view to carry out,
 * each carrying the data needed. A `when` over the type can cover all cases with no else branch.
 * None are data classes, so two events are equal only if they are the same instance.
 */
package ru.zensabex.lk.presentation.news.details

import android.net.Uri

import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId

sealed class NewsDetailsNewsEvent {
    class ShowAuthor(val author: NewsAuthor) : NewsDetailsNewsEvent()
    class ShowSelectSum(val collection: ShortCollection) : NewsDetailsNewsEvent()
    class ShowVideo(val videoUrl: String) : NewsDetailsNewsEvent()
    class ShowDisclaimer(val id: DisclaimerId) : NewsDetailsNewsEvent()
    class ShowPDF(val uri: Uri) : NewsDetailsNewsEvent()
    class ShowAttachment(val attachmentUrl: String) : NewsDetailsNewsEvent()
    class CopyToClipboard(val code: String) : NewsDetailsNewsEvent()
    class ShareMessage(val message: String) : NewsDetailsNewsEvent()

    /**
     * source is nullable, so the payment flow may be opened with no purchase source.
     */
    class ShowBuyOrReplenishProduct(
        val operation: PaymentNavigation,
        val source: PurchaseSource?
    ) : NewsDetailsNewsEvent()

    class ShowProduct(
        val id: ProductId,
        val news: News,
        val source: PurchaseSource?
    ) : NewsDetailsNewsEvent()

    /**
     * A single shared instance with no data, since the success notice needs nothing more.
     */
    object ShowConsultCallSuccess : NewsDetailsNewsEvent()

    /**
     * A class rather than an object, so each Close is a new, distinct instance.
     */
    class Close : NewsDetailsNewsEvent()
}
