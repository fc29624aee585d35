package ru.zensabex.lk.data.usecase.deeplinks.client

import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.IpoDetailArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.promo.Promo

/**
 * Диплинки, которые могут открыть интерфейсные сценарии из форм по работе с продуктами
 */
sealed class MainDeeplink {
    /**
     * Переход на нужный таб в главном экране. С определенным дополнительным действием
     * */
    class NavigateMainTab(val tab: DeeplinkAction.Tab) : MainDeeplink()

    /**
     * Открыть диалоги оценки приложения
     * */
    object ShowRateApp : MainDeeplink()

    /**
     * Открыть GooglePlay
     * */
    object ShowGoogleStore : MainDeeplink()

    /**
     * Открыть покупку выбранного продукта
     * */
    class ShowPurchase(
        val product: PresignProduct,
        val passportRequired: Boolean
    ) : MainDeeplink()

    /**
     * Открыть пополнение выбранного продукта
     * */
    class ShowReplenish(
        val shortClientProduct: ShortClientProduct,
        val request: PurchaseRequest? = null
    ) : MainDeeplink()

    /**
     * Carries only the fund id, unlike ShowPurchase and ShowReplenish, which carry the product
     * itself. It is a plain class rather than a data class, so two instances with the same fundId
     * are not equal. Handlers should read fundId instead of comparing deeplinks.
     */
    class ShowFundExchange(val fundId: Long) : MainDeeplink()

    /**
     * Показать экран продуктов к пополнению
     * */
    object ShowProductsToReplenish : MainDeeplink()

    /**
     * Переход на экран календаря дивидендов
     */
    object NavigateDividendCalendar : MainDeeplink()

    /**
     * Переход к настройке ребалансировки
     */
    object NavigateRebalance : MainDeeplink()

    /**
     * Переход на экран отчетов
     */
    class NavigateReports(val action: DeeplinkAction.Reports) : MainDeeplink()

    /**
     * Переход на экран исследований
     */
    object NavigateResearch : MainDeeplink()


    /**
     * Открытие детальной карточки анкеты по ID
     * */
    class ShowSurveyDetail(val surveyId: Long) : MainDeeplink()

    /**
     * Открытие детальной карточки рекламы по ID
     * */
    class ShowAds(val args: ProductDetailsArgs) : MainDeeplink()

    /**
     * Открытие детальной карточки новости по ID
     * */
    class ShowNewsDetails(val args: NewsDetailsArgs) : MainDeeplink()

    /**
     * Открытие детальной карточки продукта
     * */
    class ShowProductDetails(val args: ClientProductDetailArgs) : MainDeeplink()

    /**
     * Открытие чата
     * */
    object ShowChat : MainDeeplink()

    /**
     * Открытие детальной карточки IPO
     * */
    class ShowNewsIpoDetails(val args: IpoDetailArgs) : MainDeeplink()

    /**
     * Экран Альфа Вес
     */
    class ShowAlfaWealth(
        val action: DeeplinkAction.AlfaWealth
    ) : MainDeeplink()

    /**
     * Экран аналитики
     */
    object ShowAnalytics : MainDeeplink()

    /**
     * Показать вкладку поддержки
     */
    object ShowSupportTab : MainDeeplink()

    /**
     * Экран регистрации по url
     * */
    class ShowAccountRegistration(val url: String?) : MainDeeplink()

    /**
     * Экран оценки клиентского менеджера
     * */
    class ShowRateManager(val manager: InvestManager) : MainDeeplink()

    /**
     * Экран полной мотивации
     * */
    class ShowFullMotivation(val proposalId: String) : MainDeeplink()

    /**
     * Платеж по счету
     * */
    class AccountPayment(val account: ABAccount) : MainDeeplink()

    /**
     * Перейти на вкладку витрины
     * */
    object ShowShowcase : MainDeeplink()

    /**
     * Экран настроек
     * */
    class ShowSettings(val deeplink: DeeplinkAction.Settings?) : MainDeeplink()

    /**
     * Гайд по капиталу
     * */
    object CapitalGuide : MainDeeplink()

    /**
     * Реквизиты счета
     * */
    object IadRequisites : MainDeeplink()

    /**
     * Информация о новом ИИС
     * */
    class ShowNewIisInfo(val showButton: Boolean) : MainDeeplink()

    /**
     * Экран преимуществ для ПРО-пользователей
     */
    object ProNoticeBenefits : MainDeeplink()

    /**
     * Промо-сторис
     * */
    class ShowPromo(val promo: Promo) : MainDeeplink()

    /**
     * Экран открытия нового счета Альфы с подписанием договора
     * */
    object ABCreatingAccountInProgress : MainDeeplink()

    /**
     * Экран открытия нового счета Альфы с подписанием договора. Ошибка загрузки
     * */
    object ABLoadingError : MainDeeplink()

    /**
     * Has no payload. As an object it is a single shared instance, so a when over MainDeeplink
     * matches it directly, and no arguments can travel with it. Any data the handler needs has to
     * come from outside this deeplink.
     */
    object SignZensaBexAgreement : MainDeeplink()

    /**
     * Переход на экран нотификаций
     */
    object NavigateOnNotificationsScreen: MainDeeplink()

    /**
     * Identified only by promotionId. As a plain class it uses identity equality, so two deeplinks
     * for the same promotion are not equal, and its default toString does not include the id.
     * Because MainDeeplink is sealed, every exhaustive when over it must also handle this case.
     */
    class ShowPromotionDetail(val promotionId: Long) : MainDeeplink()
}
