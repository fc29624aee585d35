/*
 * Decides which interval-fund purchase block, if any, to show for a product. Strategies and
 * non-PifInterval products return null before any qualification lookup. A qualified-only product
 * returns null for unqualified investors.
 */
package ru.zensabex.lk.domain.interactor.showcase

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository

/**
 * Проверяет, является ли продукт интервальным и должен ли блок показываться.
 */
class GetShowcaseIntervalBlockInteractor(
  private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
  private val qualRepository: InvestorQualificationRepository = KoinJavaComponent.get(InvestorQualificationRepository::class.java)
) {
  suspend operator fun invoke(id: ProductId): IntervalResult? {
    if (id.isStrategy) return null
    val product = adsRepository.getFullAdsProduct(id)

    if (product.type != EnlargedType.PifInterval) return null

    val userQualified = qualRepository.getInvestorQualification().isQualified
    val productAvailable = !product.qualified || userQualified

    val sellingDate = product.purchasePeriod?.from
    // If purchase is closed but a period start exists, the result is LatePurchase with that date.
    // An open purchase gives Purchase. A closed purchase with no start gives null.
    return if (!productAvailable) null
    else
      if (sellingDate != null && !product.isPurchaseAvailable) IntervalResult.LatePurchase(sellingDate)
      else if (product.isPurchaseAvailable) IntervalResult.Purchase
      else null
  }
}
