package stubs.server

import stubs.server.abaccount.ABAccountPart
import stubs.server.acquiring.AcquiringPart
import stubs.server.alfa_wealth.AlfaWealthPart
import stubs.server.analytics.EventServicePart
import stubs.server.auth.AuthPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.calendar.CalendarPart
import stubs.server.chat.ChatPart
import stubs.server.crm.CrmPart
import stubs.server.dashboard.DashboardPart
import stubs.server.deduction.DeductionPart
import stubs.server.documents.DocumentsPart
import stubs.server.education.EducationPart
import stubs.server.esia.EsiaPart
import stubs.server.faq.FaqPart
import stubs.server.history.HistoryPart
import stubs.server.images.ImagesPart
import stubs.server.investor.InvestorPart
import stubs.server.manager.ManagerPart
import stubs.server.motivation.MotivationPart
import stubs.server.news.NewsPart
import stubs.server.notifications.NotificationsPart
import stubs.server.offers.ClientOffersPart
import stubs.server.onboarding.OnboardingPart
import stubs.server.owned.OwnedProductsPart
import stubs.server.pro_notice.ProNoticePart
import stubs.server.products.ProductsPart
import stubs.server.qualification.QualificationPart
import stubs.server.promotion.PromotionPart
import stubs.server.purchase.GuestPurchasePart
import stubs.server.purchase.PurchasePart
import stubs.server.push.PushPart
import stubs.server.rebalance.RebalancePart
import stubs.server.remote_config.RemoteConfigPart
import stubs.server.referral.ReferralPart
import stubs.server.reports.ReportsPart
import stubs.server.requisites.RequisitesPart
import stubs.server.research.ResearchPart
import stubs.server.risk_profile.RiskProfilePart
import stubs.server.security.SecurityPart
import stubs.server.showcase.ShowcasePart
import stubs.server.stories.StoriesPart
import stubs.server.suggestions.SuggestionsPart
import stubs.server.survey.SurveyPart
import stubs.server.texts.TextsPart
import stubs.server.toggler.TogglerPart

/** Every part of the stand-in backend, sharing one signed-in client, as the running app reaches it. */
fun allParts(auth: AuthPart = AuthPart(), requisites: RequisitesPart = RequisitesPart()): List<Part> {
    val security = SecurityPart(auth)
    val products = ProductsPart(security)
    val cards = AutopaymentsPart(fundOfRequest = { request -> products.funds.firstOrNull { it.requestId == request }?.id })
    val showcase = ShowcasePart()
    val guests = GuestPurchasePart(auth, security, showcase)
    val deduction = DeductionPart()
    val dashboard = DashboardPart(products, strategyAd = { showcase.ad(null, it) }, iisDeduction = deduction::of)
    val motivation = MotivationPart(auth)
    val esia = EsiaPart()
    return listOf(
        auth, TextsPart(auth), EventServicePart(), PushPart(), ProNoticePart(auth), CalendarPart(auth), requisites,
        cards, ChatPart(), ManagerPart(), NotificationsPart(auth), ResearchPart(), SurveyPart(), AlfaWealthPart(), TogglerPart(),
        // the signed-in client's own agreements answer before the AB-account stand-in's shared ones
        OnboardingPart(auth), security, ABAccountPart(products = products, clientAgreements = security::agreementsOf),
        ReportsPart(), RebalancePart(), PromotionPart(), ReferralPart(),
        DocumentsPart(security), InvestorPart(auth, requisites, security, esia),
        dashboard, NewsPart(),
        showcase, products, AcquiringPart(products, cards, guestSigned = guests::signed), deduction,
        HistoryPart(products), EducationPart(),
        motivation, StoriesPart(),
        FaqPart(), QualificationPart(auth), RiskProfilePart(auth),
        CrmPart(auth, motivation), esia, SuggestionsPart(),
        OwnedProductsPart(products, security),
        PurchasePart(products, showcase, auth, dashboard, guestSigned = guests::signed), ClientOffersPart(showcase),
        guests, ImagesPart(), RemoteConfigPart(),
    )
}
