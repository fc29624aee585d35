/*
 * Models each in-app destination a deeplink can open as a sealed class tree. Each leaf holds the
 * parsed parameters for one screen, and the base keeps the original link text in raw, which may be
 * null. Nested sealed groups such as Showcase, News, Settings, Main, Tab, Reports, AlfaWealth and
 * History let a when expression handle a whole section at once or match every leaf exhaustively.
 * No leaf overrides equals, so two actions with the same fields compare unequal unless they are
 * the same instance.
 */
package ru.zensabex.core.domain.model.actions

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.core.domain.model.news.DeeplinkNewsTab
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter

/**
 * Implementing Serializable means Java serialization writes every property of a leaf, so a new
 * parameter whose type is not serializable makes writing fail at runtime.
 */
sealed class DeeplinkAction(val raw: String?) : Serializable {
    class Story(val storyId: Long, raw: String?) : DeeplinkAction(raw)

    class NewsDetails(val newsId: Long, raw: String?) : DeeplinkAction(raw)

    /**
     * Unlike most leaves, raw comes first here, so positional calls must follow this order; id may
     * be null.
     */
    class Registration(raw: String?, val id: AdsId?) : DeeplinkAction(raw)

    class Invest(val adsId: AdsId, raw: String?): DeeplinkAction(raw)

    // Переход в "Магазин"
    sealed class Showcase(raw: String?) : DeeplinkAction(raw) {
        class Product(val adsId: AdsId, raw: String?) : Showcase(raw)
        /**
         * filter defaults to null, so callers may pass only raw by name.
         */
        class AllProducts(val filter: ShowcaseFilter? = null, raw: String?) : Showcase(raw)
        class Idu(raw: String?) : Showcase(raw)
        class Ipo(raw: String?) : Showcase(raw)
        class DfaList(raw: String?) : Showcase(raw)
        class PersonalSuggestions(raw: String?) : Showcase(raw)

        class AWAllOffers(raw: String?) : Showcase(raw)

        class AWOfferDetail(val id: Long, raw: String?) : Showcase(raw)

        class ClientOffer(val id: Long, raw: String?): Showcase(raw)
    }

    // Переход в "Новости"
    sealed class News(raw: String?) : DeeplinkAction(raw) {
        /**
         * The private constructor limits subclasses to the ones nested here; courseId is common to
         * all of them, and deeper ids are added per leaf.
         */
        sealed class Edu private constructor(val courseId: Long, raw: String?) : News(raw) {
            class Course(courseId: Long, raw: String?) : Edu(courseId, raw)

            class ModuleIntro(courseId: Long, val moduleId: Long, raw: String?) : Edu(courseId, raw)

            class Module(courseId: Long, val moduleId: Long, raw: String?) : Edu(courseId, raw)

            class Lesson(courseId: Long, val moduleId: Long, val lessonId: Long, raw: String?) : Edu(courseId, raw)
        }

        class Main(val tabId: DeeplinkNewsTab, raw: String?) : News(raw)
    }

    sealed class Settings(raw: String?) : DeeplinkAction(raw) {
        class Main(raw: String?) : Settings(raw)
        class Profile(raw: String?) : Settings(raw)
        class Documents(val unsigned: Boolean, raw: String?) : Settings(raw)
        class RiskProfile(val forceQuestionnaire: Boolean, raw: String?) : Settings(raw)
        class IAD(raw: String?) : Settings(raw)
        /**
         * raw defaults to null, so the action can be built without a source link.
         */
        class AppProfile(
            val showPush: Boolean,
            raw: String? = null,
        ) : Settings(raw)
        class CardsAndAutopayments(raw: String?) : Settings(raw)
        /**
         * Lives in Settings and takes a SpecProductId, unlike Main.AutoPayment, which takes a
         * ProductId; specProductId may be null.
         */
        class Autopayment(val specProductId: SpecProductId?, raw: String?) : Settings(raw)
        class EditProfile(
            val groupId: IadParamsArgs,
            raw: String? = null,
        ) : Settings(raw)
        class Referral(raw: String?) : Settings(raw)
    }

    class Research(raw: String?) : DeeplinkAction(raw)

    class CapitalGuide(raw: String?) : DeeplinkAction(raw)

    class DividendCalendar(raw: String?) : DeeplinkAction(raw)

    class ChatManager(raw: String?) : DeeplinkAction(raw)

    class Chat(raw: String?) : DeeplinkAction(raw)

    class RateApp(raw: String?) : DeeplinkAction(raw)

    class GooglePlayRate(raw: String?) : DeeplinkAction(raw)

    class FeedbackManager(raw: String?) : DeeplinkAction(raw)

    sealed class Main(raw: String?) : DeeplinkAction(raw) {
        class Motivation(val proposalId: String, raw: String?) : Main(raw)

        class Replenish(val identifier: ProductId, raw: String?) : Main(raw)

        /**
         * The private constructor limits subclasses to Fund and Strategy. Each keeps its typed id
         * and also passes identifier to the base, built by ProductId.fund or ProductId.strategy
         * from that same id.
         */
        sealed class Product private constructor(val identifier: ProductId?, raw: String?) : Main(raw) {
            class Fund(val id: FundId, raw: String?) : Product(ProductId.fund(id), raw)

            class Strategy(val id: StrategyId, raw: String?) : Product(ProductId.strategy(id), raw)
        }

        class Ads(val adsId: AdsId, raw: String?) : Main(raw)

        class Promotion(val promotionId: Long, raw: String?) : Main(raw)

        class Survey(val surveyId: Long, raw: String?) : Main(raw)

        class ReplenishList(raw: String?) : Main(raw)

        class Exchange(val sourceId: Long, raw: String?) : Main(raw)


        class Analytics(raw: String?) : Main(raw)
        class AutoPayment(val id: ProductId?, raw: String?) : Main(raw)
        class ABAccounts(raw: String?) : Main(raw)
        class AdsProduct(val adsId: AdsId, raw: String?) : Main(raw)

        /**
         * days is stored as given, with no range check here.
         */
        class ShowProductChart(val productId: ProductId, val days: Int, raw: String?) : Main(raw)
        class IisTaxDeduction(raw: String?) : Main(raw)
        class ExchangeIis(raw: String?) : Main(raw)
    }

    class Rebalance(raw: String?) : DeeplinkAction(raw)

    class IisNewType(val showButton: Boolean, raw: String?) : DeeplinkAction(raw)

    class Requisites(raw: String?) : DeeplinkAction(raw)

    class ProNotice(raw: String?) : DeeplinkAction(raw)

    class NotificationsScreen(raw: String?) : DeeplinkAction(raw)

    class ShowGoogleStore(raw: String?) : DeeplinkAction(raw)

    /**
     * These leaf names repeat Main, Showcase, News and Chat declared above, so code must qualify
     * them, for example DeeplinkAction.Tab.News versus DeeplinkAction.News.
     */
    sealed class Tab(raw: String?) : DeeplinkAction(raw) {
        class Main(raw: String?) : Tab(raw)
        class Showcase(raw: String?) : Tab(raw)
        class News(raw: String?) : Tab(raw)
        class Chat(raw: String?) : Tab(raw)
    }

    sealed class Reports(raw: String?) : DeeplinkAction(raw) {
        class ReportsMain(raw: String?) : Reports(raw)
        class ReportsList(val reportType: String, raw: String?) : Reports(raw)
    }

    sealed class AlfaWealth(raw: String?) : DeeplinkAction(raw) {
        class AWGroupDetail(val id: Long, raw: String?) : AlfaWealth(raw)

        /**
         * Shares its name and id shape with Showcase.AWOfferDetail but is a separate type, so a
         * when branch for one does not catch the other.
         */
        class AWOfferDetail(val id: Long, raw: String?) : AlfaWealth(raw)

        class AWShowcase(raw: String?) : AlfaWealth(raw)
    }

    sealed class History(raw: String?) : DeeplinkAction(raw) {
        /**
         * raw is the first parameter, before the required id, period and type; fundType and
         * contractType may be null.
         */
        class Detail(
            raw: String?,
            val id: Long,
            val period: DatePeriod,
            val type: String,
            val fundType: String?,
            val contractType: String?
        ) : History(raw)

        class HistoryTab(raw: String?) : History(raw)
    }

    class FAQ(val faqId: Long, raw: String?) : DeeplinkAction(raw)
}
