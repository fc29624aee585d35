package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.GroupValueStructureItem
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.YieldCalculatorData
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductManagement
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdInfo
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq
import ru.zensabex.lk.domain.interactor.showcase.IntervalResult
import ru.zensabex.lk.domain.showcase.ShowcaseRiskProfileBanner
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState

/**
 * Each subtype is one block of the showcase detail screen. Because the class is sealed, a when
 * over it can be exhaustive without an else branch, so adding a subtype makes such whens fail to
 * compile until it is handled. In IssuersState, top5Issuers and hasMore are computed once when the
 * state is built and change only through a new instance. For example, 7 issuers give 5 shown and
 * hasMore true, exactly 5 give hasMore false, and an empty list gives none and false.
 */
sealed class ShowcaseDetailBlockState {

    /**
     * Equality is by info and type, so two instances built from equal data compare equal.
     */
    data class AboutProductState(val info: AdsDetailAdInfo, val type: EnlargedType) :
        ShowcaseDetailBlockState()

    /**
     * This block carries no data. As a data object it has a single instance and a readable
     * toString.
     */
    data object QualifyState : ShowcaseDetailBlockState()

    /**
     * This banner carries no data. The block's presence in the list is the only thing it signals.
     */
    data object ReplenishBanner : ShowcaseDetailBlockState()

    /**
     * Блок графика
     */
    data object ChartState : ShowcaseDetailBlockState()

    /**
     * Блок интервала
     *
     * @param intervalData данные для блока интервалов
     */
    data class IntervalBlock(
        val intervalData: IntervalResult,
    ) : ShowcaseDetailBlockState()

    /**
     * Блок с активами и их соотношением
     *
     * @property assets данные об активах для отображения
     * @property groups группы активов для расшифровки
     */
    data class CategoriesState(
        val assets: List<ValueStructureItem>,
        val groups: List<GroupValueStructureItem>
    ) : ShowcaseDetailBlockState()

    /**
     * Блок с данными об эмитентах
     *
     * @property issuers данные об эмитентах
     * @property news новости по эмитентам
     */
    data class IssuersState(
        val issuers: List<ValueStructureItem>,
        val news: Map<String, NewsId>
    ) : ShowcaseDetailBlockState() {

        /**
         * TOP-5 эмитентов
         */
        val top5Issuers: List<ValueStructureItem> = issuers.take(5)

        /**
         * Есть ли еще эмитенты не входящие в TOP-5
         */
        val hasMore: Boolean = issuers.size > 5
    }

    /**
     * Наш контент
     */
    data class VideoState(
        val video: String?,
        val pdf: String?,
        val analyticsProduct: AnalyticsProduct
    ) : ShowcaseDetailBlockState()

    /**
     * Блок условия
     */
    data class ConditionState(val state: ConditionsFieldState) :
        ShowcaseDetailBlockState()

    /**
     * Блок faq
     */
    data class FaqState(
        val faq: List<AdsDetailFaq>,
        val type: EnlargedType,
        val hasNews: Boolean
    ) :
        ShowcaseDetailBlockState()

    /**
     * Баннер ИИС
     */
    data object IisBanner : ShowcaseDetailBlockState()

    /**
     * История операций по продукту
     */
    data class ProductOperationsState(
        val pageNumber: Int = 0,
        val lastPageLoading: Boolean = false,
        val isLastPage: Boolean,
        val allOperations: List<ProductManagement>,
        val type: EnlargedType,
        val fundId: FundId,
        val from: LocalDate
    ) : ShowcaseDetailBlockState()

    /**
     * Данные о менеджере продукта
     */
    data class ProductManagerState(
        val manager: ProductManager,
        val ads: ShortAdsProduct
    ): ShowcaseDetailBlockState()

    /**
     * Калькулятор доходности
     */
    data class CalculatorState(
        val calcData: YieldCalculatorData
    ): ShowcaseDetailBlockState()

    /**
     * Переключатель комбо-продукта
     */
    data class ComboProductSwitcherState(
        val id: ProductId,
        val isIis: Boolean
    ): ShowcaseDetailBlockState()

    /**
     * Баннер с профилем риска
     */
    data class RiskState(
        val banner: ShowcaseRiskProfileBanner
    ): ShowcaseDetailBlockState()
}
