/*
 * Enumerates feature flags. Each constant pairs a string key, strName, with a fallback, available,
 * which is true when omitted. FeatureTogglerImpl returns available whenever its repository lookup
 * throws anything other than cancellation. The second argument therefore decides the state of a
 * feature when no repository answer is available.
 */
package ru.zensabex.toggler

/**
 * A constant's name is not its key: for example, CHANGE_PHONE maps to iad_phone and NDFL_REPORT
 * maps to 2ndfl.
 */
enum class Feature(
    val strName: String,
    val available: Boolean = true,
) {
    /**
     * With no second argument, available is true, so a failed lookup leaves this feature on.
     */
    CHAT_AVAILABLE("chat_available"),
    RISK_PROFILE("risk_profile"),
    QUALIFICATION("qualification"),
    WELDALIX_CHAT_GUEST("weldalix_chat_guest"),
    SELF_UPDATE_SITE("self_update_via_site"),
    /**
     * This key is camelCase, unlike the snake_case keys of most other entries.
     */
    INSTANT_SCANNER("instantScanner"),
    FUND_CHART_WITH_REVENUE("chart_with_revenue"),
    /**
     * With false here, a failed lookup turns this feature off.
     */
    SHOW_EDUCATION("education", false),
    ALFA_CAPITAL_WEALTH("alfa_wealth_showcase"),
    ALFA_CAPITAL_SHOWCASE("alfa_partners_showcase"),
    TAX_DEDUCTION("taxdeduction"),
    USE_NRK_FOR_DU("use_nrk_for_du", false),
    SBP_DU_UNAUTH("sbp_du_unauth"),
    PROMO_IDENT_FROM_EDO("promo_ident_from_edo", false),
    OFFER_STRUCTURE_CURRENCY("offer_structure_currency", false),
    OFFER_STRUCTURE_COUNTRIES("offer_structure_countries", false),
    OFFER_STRUCTURE_ISSUERS("offer_structure_issuers", false),
    OFFER_STRUCTURE_INDUSTRIES("offer_structure_industries", false),
    AB_ACCOUNT("abaccount", false),
    AB_ACCOUNT_SELL("abaccount_sell", false),
    AB_WEB_VIEW("abwebview", false),
    DETAIL_COMMISSION("detail_commission", false),
    REBALANCE_RECOMMENDATIONS("rebalansing_portfolio", false),
    NEW_CLIENT_PORTFOLIO("portfolio_after_registration", false),
    REFERRAL("referral", false),
    REFERRAL_MAIN_GIFT("referral_main_gift", false),
    PRO_NOTICE("pro_notification", false),
    EVENTS_TEST("events_test", false),
    /**
     * Passes true explicitly, which matches the default.
     */
    PERSONAL_DATA_CHANGE("personal_data_change", true),
    POSITION_ASSET_INDICATORS("position_asset_indicators", false),
    SHARE_CONTACT_MANAGER("share_contact_manager", false),
    EVALUATE_MANAGER("evaluate_manager", false),
    YIELD_CALCULATOR("yield_calculator", false),
    RESEARCH("research", false),
    PORTFOLIO_RECOMMENDATION("portfolio_recommendation", false),
    CHANGE_PHONE("iad_phone", false),
    EMAIL_VERIFICATION("email_verification", false),
    CFA_MVP_MAIN_1("cfa_mvp_main_1", false),
    DFA_SHOWCASE("dfa_showcase", false),
    ALFA_ID_ANKETA("alfa_id_anketa", false),
    DIGITAL_ID_ANKETA("digital_profile", false),
    PROMOTION("promo", false),
    IIS_TYPE_3("iis_type_3", false),
    REGISTRATION_STORY("registration_story"),
    DU_PART_WITHDRAW("du_partial_withdraw", false),
    IPO("ipo", false),
    YANDEX_CASHBACK("yandex_calculator", false),
    PROFILE_EDIT("profile_personal_data_edit"),
    SHOW_FAQ_SEARCH("show_faq_search", false),
    PRO_NOTICE_MANAGER("pro_notification_consultant_button"),
    IAD_REQUISITES("payment_requisites"),
    /**
     * Like the entries just above it, this one omits the fallback, so it defaults to enabled.
     */
    NDFL_REPORT("2ndfl"),
}
