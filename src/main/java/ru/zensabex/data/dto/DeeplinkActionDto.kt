/*
 * Turns a deeplink URL string into a DeeplinkAction for the app to act on. The value class wraps
 * the string, and convert() parses it once into DeeplinkParams and switches on its host. For many
 * hosts, a private DeeplinkParams extension then reads query parameters and picks either a
 * specific action or a broader fallback screen. Most actions keep the raw url. The result is null
 * for an empty url, an unrecognised host, or a host whose required parameters are missing. The
 * top-level safeConvertDeeplinkAction functions add null input handling and turn any thrown
 * exception into null.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.core.domain.model.news.DeeplinkNewsTab
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto

/**
 * Being a serializable value class, the DTO is stored as the plain url string, and conversion
 * happens only when convert() is called.
 */
@Serializable
@JvmInline
value class DeeplinkActionDto(val url: String) : Dto<DeeplinkAction?> {
    companion object {}

    /**
     * Conversion is a pure function of url and is recomputed on every call. Nothing is cached
     * between calls.
     */
    override fun convert(): DeeplinkAction? {
        // An empty url returns null before any parsing is attempted.
        if (url.isEmpty()) return null
        // This single parsed DeeplinkParams instance is the receiver for every helper below, so
        // each helper reads the same host and query values.
        val params = DeeplinkParams(url)
        // Hosts are matched by exact string equality, so spelling and case must match exactly. Any
        // other host, including a null one, falls to else and yields null.
        return when (params.host) {
            "abaccount" -> DeeplinkAction.Main.ABAccounts(url)
            "requisites" -> DeeplinkAction.Requisites(url)
            "replenish" -> params.getReplenishData(url)
            "dfa" -> DeeplinkAction.Showcase.DfaList(url)
            "iduShowcase" -> DeeplinkAction.Showcase.Idu(url)
            "ipo" -> DeeplinkAction.Showcase.Ipo(url)
            "iisTaxDeduction" -> DeeplinkAction.Main.IisTaxDeduction(url)
            "chat" -> DeeplinkAction.Chat(url)
            "alfaWealth" -> params.getAlfaWealthData(url)
            "offerPartnersShowcase" -> params.getAlfaWealthAllOffersData(url)
            "exchange" -> params.getExchangeData(url)
            "autopayment" -> params.getAutopaymentData(url)
            "replenishList" -> DeeplinkAction.Main.ReplenishList(url)
            "motivation" -> params.getMotivationData(url)
            "showcase" -> params.getShowcaseData(url)
            "operations" -> params.getOperationsDeeplink(url)
            "news" -> params.getNewsData(url)
            "promo" -> params.getPromotionId(url)
            "story" -> params.getStoryData(url)
            "survey" -> params.getSurveyId(url)
            "analytics" -> params.getAnalyticsData(url)
            "product" -> params.getProductDeeplink(url)
            "chart" -> params.getProductChart(url)
            "reports" -> params.getReportsDeeplink(url)
            "portfolio" -> params.getPortfolioData(url)
            "googlePlayRate" -> DeeplinkAction.GooglePlayRate(url)
            "rateApp" -> DeeplinkAction.ShowGoogleStore(url)
            "embeddedRateApp" -> DeeplinkAction.RateApp(url)
            "settings" -> params.getSettingsData(url)
            "calendar" -> DeeplinkAction.DividendCalendar(url)
            "capitalGuide" -> DeeplinkAction.CapitalGuide(url)
            "referralProgram" -> DeeplinkAction.Settings.Referral(url)
            "riskprofile" -> params.getRiskProfileData(url)
            "feedbackManager" -> DeeplinkAction.FeedbackManager(url)
            "proNotification" -> DeeplinkAction.ProNotice(url)
            "chatmanager" -> DeeplinkAction.ChatManager(url)
            "faq" -> params.getFAQData(url)
            "profile" -> params.getProfileEditData(url)
            "pushActivation" -> DeeplinkAction.Settings.AppProfile(true, url)
            "personalSuggestions" -> DeeplinkAction.Showcase.PersonalSuggestions(url)
            "iisNewType" -> params.getIisNewTypeData(url)
            "iisExchange" -> DeeplinkAction.Main.ExchangeIis(url)
            "rebalansing" -> DeeplinkAction.Rebalance(url)
            "research" -> DeeplinkAction.Research(url)
            "documents" -> DeeplinkAction.Settings.Documents(false, url)
            "education" -> params.getEducationData(url)
            "offer" -> params.getClientOfferData(url)
            "registration" -> DeeplinkAction.Registration(url, id = params.getAdsId("ads"))
            else -> null
        }
    }

    /**
     * The fund id takes precedence. A link carrying both a fund and a strategy id opens the fund.
     */
    private fun DeeplinkParams.getPortfolioData(url: String): DeeplinkAction {
        val fundId = getFundId()
        // The default strategy key is tried first and CONTRACT_ID second, so either parameter name
        // leads to the Strategy branch.
        val contractId = getStrategyId() ?: getStrategyId(CONTRACT_ID)
        return when {
            fundId != null -> DeeplinkAction.Main.Product.Fund(fundId, url)
            contractId != null -> DeeplinkAction.Main.Product.Strategy(contractId, url)
            else -> DeeplinkAction.Tab.Main(url)
        }
    }

    private fun DeeplinkParams.getReportsDeeplink(url: String): DeeplinkAction.Reports {
        // When reportType is missing, the link opens the reports root. Any present value is passed
        // on to ReportsList as given.
        return when (val reportTypeCode = getString("reportType")) {
            null -> DeeplinkAction.Reports.ReportsMain(url)
            else -> DeeplinkAction.Reports.ReportsList(
                reportType = reportTypeCode,
                raw = url
            )
        }
    }

    /**
     * The branches run from most to least specific, so the deepest level the parameters allow is
     * chosen.
     */
    private fun DeeplinkParams.getEducationData(url: String): DeeplinkAction {
        // The ids are wrapped in typed id classes and then unwrapped with .id when each action is
        // built.
        val course = getLong("course")?.let { EduCourseId(it) }
        val module = getLong("module")?.let { EduModuleId(it) }
        val lesson = getLong("lesson")?.let { EduLessonId(it) }
        val intro = getBool("intro")
        return when {
            // A lesson link needs all three ids. For example, course=1, module=2, lesson=3 gives
            // Lesson even when intro is also set.
            course != null && module != null && lesson != null -> DeeplinkAction.News.Edu.Lesson(
                courseId = course.id,
                moduleId = module.id,
                lessonId = lesson.id,
                raw = url
            )
            // The intro flag matters only when the lesson is absent. For example, course=1,
            // module=2, intro=true gives ModuleIntro.
            course != null && module != null && intro -> DeeplinkAction.News.Edu.ModuleIntro(
                courseId = course.id,
                moduleId = module.id,
                raw = url
            )
            course != null && module != null -> DeeplinkAction.News.Edu.Module(
                courseId = course.id,
                moduleId = module.id,
                raw = url
            )
            // A module id without a course id is ignored, and such a link lands on the education
            // news tab.
            course != null -> DeeplinkAction.News.Edu.Course(
                course.id,
                raw = url
            )
            else -> DeeplinkAction.News.Main(DeeplinkNewsTab.EDUCATION, url)
        }
    }

    private fun DeeplinkParams.getClientOfferData(url: String): DeeplinkAction? {
        // A missing offer id turns the whole link into null rather than a fallback screen. The
        // promo, story and survey helpers behave the same way.
        val offerId = getLong(ID)?.let { ClientOfferId(it) } ?: return null
        return DeeplinkAction.Showcase.ClientOffer(offerId.id, url)
    }

    private fun DeeplinkParams.getPromotionId(url: String): DeeplinkAction? {
        val promoId = getLong(ID)?.let { PromotionId(it) } ?: return null
        return DeeplinkAction.Main.Promotion(promoId.id, url)
    }

    private fun DeeplinkParams.getStoryData(url: String): DeeplinkAction? {
        val storyId = getStoryId(ID)?.id ?: return null
        return DeeplinkAction.Story(storyId, url)
    }

    private fun DeeplinkParams.getSurveyId(url: String): DeeplinkAction? {
        val surveyId = getLong(ID)?.let { SurveyId(it) } ?: return null
        return DeeplinkAction.Main.Survey(surveyId.value, url)
    }

    private fun DeeplinkParams.getAnalyticsData(url: String): DeeplinkAction? {
        // If groupId is absent or "analytics", the Analytics screen opens. The value "reports"
        // goes to the reports root, and any other group gives null.
        return when (groupId) {
            null, "analytics" -> DeeplinkAction.Main.Analytics(url)
            "reports" -> DeeplinkAction.Reports.ReportsMain(url)
            else -> null
        }
    }

    private fun DeeplinkParams.getProductChart(url: String): DeeplinkAction? {
        // The -1 default marks the parameter as absent, so an explicit days=-1 is also rejected. A
        // link such as days=30 with a product id gives a chart, while a link lacking either gives
        // null.
        val days = getInt("days", -1).takeIf { it != -1 } ?: return null
        val productId = this.productId ?: return null
        return DeeplinkAction.Main.ShowProductChart(
            productId = productId,
            days = days,
            raw = url
        )
    }

    private fun DeeplinkParams.getOperationsDeeplink(url: String): DeeplinkAction.History {
        val operationId = getLong("operationId")
        val period = getDatePeriod("from", "to")
        val types = getString("types")
        val fundTypes = getString("fundTypes")
        val contractTypes = getString("contractTypes")

        // A Detail link needs operationId, the from/to period and types together. fundTypes and
        // contractTypes stay optional.
        return if (operationId != null && period != null && types != null) {
            DeeplinkAction.History.Detail(
                raw = url,
                id = operationId,
                period = period,
                type = types,
                fundType = fundTypes,
                contractType = contractTypes
            )
        } else {
            // If any required detail parameter is missing, the link falls back to the history tab
            // instead of returning null.
            DeeplinkAction.History.HistoryTab(url)
        }
    }

    private fun DeeplinkParams.getNewsData(url: String): DeeplinkAction {
        // Precedence is news id, then groupId, then the plain news tab.
        return getNewsId(ID)?.let {
            DeeplinkAction.NewsDetails(it.id, raw = url)
        } ?: groupId?.let {
            // An unrecognised groupId still opens the news screen, on the OTHER tab, rather than
            // falling through to Tab.News.
            val tab = when (it) {
                "education" -> DeeplinkNewsTab.EDUCATION
                "analytics" -> DeeplinkNewsTab.ANALYTICS
                "news" -> DeeplinkNewsTab.NEWS
                else -> DeeplinkNewsTab.OTHER
            }
            DeeplinkAction.News.Main(tab, raw = url)
        } ?: DeeplinkAction.Tab.News(url)
    }

    private fun DeeplinkParams.getMotivationData(url: String): DeeplinkAction {
        // Without a proposal id, the link opens the main tab.
        val proposalId = getProposalId("proposalId") ?: return DeeplinkAction.Tab.Main(url)
        return DeeplinkAction.Main.Motivation(proposalId.id, url)
    }

    private fun DeeplinkParams.getAutopaymentData(url: String): DeeplinkAction {
        // Unlike replenish, productId is not checked here and is passed straight through.
        return DeeplinkAction.Main.AutoPayment(productId, url)
    }

    private fun DeeplinkParams.getExchangeData(url: String): DeeplinkAction {
        // The exchange source is read from the "sourceId" key rather than the default fund key.
        return getFundId("sourceId")?.let {
            DeeplinkAction.Main.Exchange(it.value, raw = url)
        } ?: DeeplinkAction.Tab.Main(url)
    }

    private fun DeeplinkParams.getAlfaWealthData(url: String): DeeplinkAction.AlfaWealth {
        val offerId = getLong("offer")
        // This local Long shadows the receiver's groupId property inside this function.
        val groupId = getLong("groupId")
        return when {
            // An offer id outranks a group id. With neither present, the link opens the wealth
            // showcase.
            offerId != null -> DeeplinkAction.AlfaWealth.AWOfferDetail(AlfaWealthOfferId(offerId).id, url)
            groupId != null -> DeeplinkAction.AlfaWealth.AWGroupDetail(AWGroupId(groupId).id, url)
            else -> DeeplinkAction.AlfaWealth.AWShowcase(url)
        }
    }

    private fun DeeplinkParams.getAlfaWealthAllOffersData(url: String): DeeplinkAction.Showcase {
        return getLong("offer")?.let {
            // This host produces Showcase variants, so its offer detail is a different action type
            // from the one built by the "alfaWealth" host.
            DeeplinkAction.Showcase.AWOfferDetail(AlfaWealthOfferId(it).id, url)
        } ?: DeeplinkAction.Showcase.AWAllOffers(url)
    }

    private fun DeeplinkParams.getIisNewTypeData(url: String): DeeplinkAction {
        return DeeplinkAction.IisNewType(getBool("withButton"), url)
    }

    private fun DeeplinkParams.getReplenishData(url: String): DeeplinkAction {
        // Without a product id, the link opens the main tab.
        return productId?.let {
            DeeplinkAction.Main.Replenish(it, raw = url)
        } ?: DeeplinkAction.Tab.Main(url)
    }

    private fun DeeplinkParams.getShowcaseData(url: String): DeeplinkAction {
        // A product id under the PRODUCT_ID key outranks everything else. The "all" group is
        // checked only when that id is missing.
        return getAdsId(PRODUCT_ID)?.let {
            DeeplinkAction.Showcase.Product(it, raw = url)
        } ?: let {
            // The AllProducts filter can be null, as described on getFilterParamData.
            if (groupId == "all") DeeplinkAction.Showcase.AllProducts(getFilterParamData(url), url)
            else DeeplinkAction.Tab.Showcase(url)
        }
    }

    // Returns null when the deeplink carries no filter parameters at all
    private fun DeeplinkParams.getFilterParamData(url: String): ShowcaseFilter? {
        val minAmount = getDouble("minAmount")
        val maxAmount = getDouble("maxAmount")
        // Values are upper-cased before lookup for risks and product types only. Asset classes are
        // looked up exactly as written, and values for which of(...) returns null are dropped.
        val risks = getStringSet("risks").mapNotNull { RiskLevel.of(it.uppercase()) }
        val currencies = getStringSet("currencies").mapNotNull { Currency(it) }
        val types = getStringSet("productTypes").mapNotNull { AdsFilterProductType.of(it.uppercase()) }
        val assetClass = getStringSet("assetClasses").mapNotNull { AdsAssetClass.of(it) }
        val qualified = getBool("qualified")
        return ShowcaseFilter(
            minAmount = minAmount,
            maxAmount = maxAmount,
            risks = risks,
            currencies = currencies,
            types = types,
            assetClass = assetClass,
            isQualifiedProducts = qualified
        ).takeIf {
            it.minAmount != null
                    || it.maxAmount != null
                    || it.risks.isNotEmpty()
                    || it.currencies.isNotEmpty()
                    || it.types.isNotEmpty()
                    || it.assetClass.isNotEmpty()
                    || it.isQualifiedProducts != null
        }
    }

    private fun DeeplinkParams.getProductDeeplink(url: String): DeeplinkAction {
        // Here the ads id is read from the "adsId" key, while the showcase host reads it from
        // PRODUCT_ID.
        return getAdsId("adsId")?.let {
            DeeplinkAction.Main.AdsProduct(it, url)
        } ?: DeeplinkAction.Tab.Main(url)
    }

    private fun DeeplinkParams.getProfileEditData(url: String): DeeplinkAction {
        return groupId?.let {
            // This return exits getProfileEditData itself, so an unrecognised group gives the
            // plain profile screen, the same result as no group at all.
            val eventType = IadParamsArgs.of(it) ?: return DeeplinkAction.Settings.Profile(url)
            DeeplinkAction.Settings.EditProfile(
                groupId = eventType,
                raw = url
            )
        } ?: DeeplinkAction.Settings.Profile(url)
    }

    private fun DeeplinkParams.getFAQData(url: String): DeeplinkAction {
        // Without a FAQ id, the result falls back to a ChatManager action rather than null, and
        // the raw url is not carried along.
        val id = getFaqId(ID)?.value ?: return DeeplinkAction.ChatManager("")
        return DeeplinkAction.FAQ(id, raw = url)
    }

    private fun DeeplinkParams.getRiskProfileData(url: String): DeeplinkAction {
        // The force flag is passed through as read. The settings "riskprofile" group always passes
        // false instead.
        val force = getBool("force")
        return DeeplinkAction.Settings.RiskProfile(force, url)
    }

    private fun DeeplinkParams.getSettingsData(url: String): DeeplinkAction {
        // An unrecognised group makes the when return null, and the elvis operator then maps that
        // to Settings.Main as well. As a result, this helper never returns null.
        return groupId?.let {
            when (it) {
                "profile" -> DeeplinkAction.Settings.Profile(url)
                "appsettings" -> DeeplinkAction.Settings.AppProfile(false, url)
                "push_connect" -> DeeplinkAction.Settings.AppProfile(true, url)
                "riskprofile" -> DeeplinkAction.Settings.RiskProfile(false, url)
                "iad" -> DeeplinkAction.Settings.IAD(url)
                "cards" -> DeeplinkAction.Settings.CardsAndAutopayments(url)
                "education" -> DeeplinkAction.News.Main(DeeplinkNewsTab.EDUCATION, url)
                "notifications" -> DeeplinkAction.NotificationsScreen(url)
                else -> null
            }
        } ?: DeeplinkAction.Settings.Main(url)
    }

}

/**
 * These are the query parameter keys shared by the helpers above. ID serves the offer, promo,
 * story, survey, news and FAQ lookups.
 */
private const val CONTRACT_ID = "contractId"
private const val FUND_ID = "fundId"
private const val ID = "id"
private const val PRODUCT_ID = "pid"
private const val STRATEGY_ID = "strategyId"

/**
 * A null receiver gives null. Any exception thrown while parsing or converting is caught and also
 * becomes null, so callers cannot tell a malformed link apart from an unknown one.
 */
fun String?.safeConvertDeeplinkAction(): DeeplinkAction? =
    runCatching {
        this?.let { DeeplinkActionDto(it).convert() }
    }.getOrNull()

/** The same conversion written as safeConvertDeeplinkAction(uriString). */
@JvmName("safeConvertDeeplinkActionOf")
fun safeConvertDeeplinkAction(uriString: String?): DeeplinkAction? = uriString.safeConvertDeeplinkAction()
