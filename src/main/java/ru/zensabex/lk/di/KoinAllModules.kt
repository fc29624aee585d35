/*
 * Gathers the Koin modules of the app and its feature packages into one list, naming each by its
 * fully qualified path so no imports are needed.
 */
package ru.zensabex.lk.di

import org.koin.core.module.Module

/**
 * Each call builds a new list over the same module values, and the order written here is the order
 * handed on.
 */
fun getAllKoinModules(): List<Module> {
    // Three entries come from this package (koinModule, analyticsModule and
    // koinAutopaymentsModule), and the others are declared in other packages. If two modules
    // define the same type, which definition wins depends on Koin's override setting and this
    // order. Types defined only in a module absent from this list resolve only if that module is
    // loaded some other way.
    return listOf(
        ru.zensabex.lk.di.koinModule,
        ru.zensabex.toggler.di.koinTogglerModule,
        ru.zensabex.lk.data.store.storeModule,
        ru.zensabex.lk.di.analyticsModule,
        ru.zensabex.abaccount.di.abAccountModule,
        ru.zensabex.lk.referral.di.koinReferralModule,
        ru.zensabex.agreement.di.agreementModule,
        ru.zensabex.lk.di.koinAutopaymentsModule,
        ru.zensabex.feature.add_card.di.koinAddCardModule,
        ru.zensabex.manager.di.koinManagerModule,
        ru.zensabex.lk.sell_product.di.koinSellProductModule,
        ru.zensabex.lk.select_requisites.di.koinBankRequisitesModule,
        ru.zensabex.lk.dfa.di.koinDfaModule,
        ru.zensabex.feature.dividend_calendar.di.koinDividendsModule,
        ru.zensabex.alfa_wealth.di.koinAlfaWealthModule,
        ru.zensabex.data.settings.di.koinNotifyDocumentsModule,
        ru.zensabex.lk.risk_profile.di.koinRiskProfileModule,
        ru.zensabex.lk.qualification.di.koinQualProfileModule,
        ru.zensabex.feature.reports.di.koinReportsProfileModule,
        ru.zensabex.iad.di.koinIadModule,
        ru.zensabex.iad_requisites.di.koinIadRequisitesModule,
        ru.zensabex.feature.settings.di.koinSettingsModule,
        ru.zensabex.pro_notice.di.koinProNoticeModule,
        ru.zensabex.data.survey.di.koinSurveyModule,
        ru.zensabex.ipo.di.koinIpoModule,
        ru.zensabex.lk.notifications.di.koinNotificationModule,
        ru.zensabex.lk.position.di.koinPositionsModule,
        ru.zensabex.lk.education.di.koinEducationModule,
        ru.zensabex.rebalance.di.koinRebalanceModule,
        ru.zensabex.lk.support.di.koinSupportModule,
        ru.zensabex.promotion.di.koinPromotionModule,
        ru.zensabex.lk.exchange.di.koinExchangeModule,
        ru.zensabex.lk.history.di.koinHistoryModule,
        ru.zensabex.passport_scanner.camera.di.koinPassportScannerModule
    )
}
