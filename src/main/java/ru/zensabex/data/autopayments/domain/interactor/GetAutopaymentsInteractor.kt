/*
 * Builds the autopayment list for display. It loads the autopayments, the scoped bindings and the
 * products from the day dashboard, joins each autopayment to its product and binding, and sorts
 * the result. The three loads run one after another in invoke, and process only combines their
 * lists, keeping no state between calls.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.data.autopayments.domain.model.AutopaymentJoinInfo

/**
 * Возвращает все доступные автоплатежи.
 */
class GetAutopaymentsInteractor(
    private val autopaymentsRepository: AutopaymentsRepository,
    private val bindingsInteractor: GetScopedBindingsInteractor,
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {

    /**
     * Возвращает все доступные автоплатежи.
     */
    suspend operator fun invoke(
    ): List<AutopaymentJoinInfo> {
        val autopayments = autopaymentsRepository.getAutopayments()
        val bindings = bindingsInteractor()
        val products = getDayDashboardInteractor().getProducts()

        return process(autopayments, bindings, products)
    }

    /**
     * Собирает автоплатежи, и данные по ним в "связку".
     */
    private fun process(
        autopayments: List<Autopayment>,
        bindings: List<Binding>,
        products: List<ClientProduct>,
    ): List<AutopaymentJoinInfo> {
        // An autopayment whose specProductId matches no product is dropped by mapNotNull; when
        // several products match, the first one is used.
        return autopayments.mapNotNull { autopayment ->
            products.firstOrNull { it.specProductId == autopayment.specProductId }
                ?.let { product ->
                    val binding = bindings.firstOrNull {
                        // A binding matches when any of its ids equals the autopayment's
                        // bindingId; if none matches, binding stays null and the autopayment is
                        // still kept.
                        it.ids.contains(autopayment.bindingId)
                    }

                    // The display name and the coloured image are copied from the product's
                    // shortProduct.
                    AutopaymentJoinInfo(
                        autopayment,
                        binding,
                        product.shortProduct.displayName,
                        product.shortProduct.coloredImage
                    )
                }
        }
            .sortedWith(JoinInfoComparator())
    }

    /**
     * Puts entries that have a binding before those without one, then orders by
     * productDisplayName; for example, an unbound "A" sorts after a bound "Z".
     */
    private class JoinInfoComparator : Comparator<AutopaymentJoinInfo> {
        override fun compare(o1: AutopaymentJoinInfo?, o2: AutopaymentJoinInfo?): Int {
            if (o1 == null || o2 == null) return -1

            if (o1.binding == null && o2.binding != null) return 1
            if (o1.binding != null && o2.binding == null) return -1

            // String compareTo is case-sensitive and compares character codes, so "Zeta" sorts
            // before "alpha".
            return o1.productDisplayName.compareTo(o2.productDisplayName)
        }
    }
}
