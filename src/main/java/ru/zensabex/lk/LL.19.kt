package ru.zensabex.lk

// Read-only accessors for UI texts, backed by private fields in the companion object.
class LL {

    /**
     * Every accessor qualifies the field with Companion because the instance property has the same
     * name. Inside its own getter, an unqualified name resolves to the member property, not the
     * companion field. The getter would then call itself until the stack overflows. Keep the
     * qualifier on any accessor added here.
     */
    val hint_payment_completion_no_target_action: String get() = Companion.hint_payment_completion_no_target_action
    val purchase_final_image_requisites: String get() = Companion.purchase_final_image_requisites
    val final_product_requisites_replenish_title: String get() = Companion.final_product_requisites_replenish_title
    val sale_commission_hint_text: String get() = Companion.sale_commission_hint_text
    val showcase_collection_action: String get() = Companion.showcase_collection_action
    val showcase_detail_collections_message: String get() = Companion.showcase_detail_collections_message
    val showcase_detail_collections_title: String get() = Companion.showcase_detail_collections_title
    val showcase_detail_collections_to_all: String get() = Companion.showcase_detail_collections_to_all
    val showcase_detail_collections_to_single: String get() = Companion.showcase_detail_collections_to_single
    val showcase_detail_consultation_popup_button: String get() = Companion.showcase_detail_consultation_popup_button
    val showcase_detail_consultation_popup_description: String get() = Companion.showcase_detail_consultation_popup_description
    val showcase_detail_consultation_popup_title: String get() = Companion.showcase_detail_consultation_popup_title
    val showcase_detail_qual_manager_final_description: String get() = Companion.showcase_detail_qual_manager_final_description
    val showcase_detail_qual_manager_final_title: String get() = Companion.showcase_detail_qual_manager_final_title
    val structural_notes_info_title: String get() = Companion.structural_notes_info_title
    val suggestions_default_block_title: String get() = Companion.suggestions_default_block_title
    val suggestions_default_detail_title: String get() = Companion.suggestions_default_detail_title
    val suggestions_default_text: String get() = Companion.suggestions_default_text
    val suggestions_personal_block_title: String get() = Companion.suggestions_personal_block_title
    val suggestions_personal_detail_title: String get() = Companion.suggestions_personal_detail_title
    val suggestions_personal_text: String get() = Companion.suggestions_personal_text
    val tab_bar_help: String get() = Companion.tab_bar_help
    val tab_bar_support: String get() = Companion.tab_bar_support
    val tab_bar_main: String get() = Companion.tab_bar_main
    val tab_bar_news: String get() = Companion.tab_bar_news
    val tab_bar_history: String get() = Companion.tab_bar_history
    val tab_bar_showcase: String get() = Companion.tab_bar_showcase
    val tab_bar_logout: String get() = Companion.tab_bar_logout
    val tax_deduction_final_button: String get() = Companion.tax_deduction_final_button
    val tax_deduction_final_text: String get() = Companion.tax_deduction_final_text
    val tax_deduction_final_title: String get() = Companion.tax_deduction_final_title
    val tax_deduction_info_completed_description: String get() = Companion.tax_deduction_info_completed_description
    val tax_deduction_info_completed_dontshow_button_title: String get() = Companion.tax_deduction_info_completed_dontshow_button_title
    val tax_deduction_info_completed_go_button_title: String get() = Companion.tax_deduction_info_completed_go_button_title
    val tax_deduction_info_completed_title: String get() = Companion.tax_deduction_info_completed_title
    val tax_deduction_info_processing_button_title: String get() = Companion.tax_deduction_info_processing_button_title
    val tax_deduction_info_processing_description: String get() = Companion.tax_deduction_info_processing_description
    val tax_deduction_info_processing_title: String get() = Companion.tax_deduction_info_processing_title
    val tax_deduction_info_rejected_close_title: String get() = Companion.tax_deduction_info_rejected_close_title
    val tax_deduction_info_rejected_repeat_title: String get() = Companion.tax_deduction_info_rejected_repeat_title
    val tax_deduction_info_rejected_title: String get() = Companion.tax_deduction_info_rejected_title
    val tax_deduction_period_disclaimer: String get() = Companion.tax_deduction_period_disclaimer
    val tax_deduction_preview_processing_text: String get() = Companion.tax_deduction_preview_processing_text
    val tax_deduction_preview_processing_title: String get() = Companion.tax_deduction_preview_processing_title
    val tax_deduction_preview_rejected_text: String get() = Companion.tax_deduction_preview_rejected_text
    val tax_deduction_preview_rejected_title: String get() = Companion.tax_deduction_preview_rejected_title
    val tax_deduction_preview_success_text: String get() = Companion.tax_deduction_preview_success_text
    val tax_deduction_preview_success_title: String get() = Companion.tax_deduction_preview_success_title
    val chat_tech_alert_text: String get() = Companion.chat_tech_alert_text
    val informer_qual_accepted_title: String get() = Companion.informer_qual_accepted_title
    val informer_qual_accepted_description: String get() = Companion.informer_qual_accepted_description
    val informer_qual_accepted_first_btn: String get() = Companion.informer_qual_accepted_first_btn
    val informer_qual_accepted_second_btn: String get() = Companion.informer_qual_accepted_second_btn
    val informer_qual_in_process_title: String get() = Companion.informer_qual_in_process_title
    val informer_qual_in_process_description: String get() = Companion.informer_qual_in_process_description
    val informer_qual_in_process_first_btn: String get() = Companion.informer_qual_in_process_first_btn
    val informer_qual_declined_title: String get() = Companion.informer_qual_declined_title
    val informer_qual_declined_description: String get() = Companion.informer_qual_declined_description
    val informer_qual_declined_first_btn: String get() = Companion.informer_qual_declined_first_btn
    val informer_qual_declined_second_btn: String get() = Companion.informer_qual_declined_second_btn
    val informer_qual_docs_error_title: String get() = Companion.informer_qual_docs_error_title
    val informer_qual_docs_error_description: String get() = Companion.informer_qual_docs_error_description
    val informer_qual_docs_error_first_btn: String get() = Companion.informer_qual_docs_error_first_btn
    val informer_qual_docs_error_second_btn: String get() = Companion.informer_qual_docs_error_second_btn
    val qual_banner_title: String get() = Companion.qual_banner_title
    val qual_banner_text: String get() = Companion.qual_banner_text
    val qual_product_main_title: String get() = Companion.qual_product_main_title
    val become_qual_investor: String get() = Companion.become_qual_investor
    val become_qual_investor_text: String get() = Companion.become_qual_investor_text
    val qual_status: String get() = Companion.qual_status
    val qual_status_text: String get() = Companion.qual_status_text
    val qual_status_conditions: String get() = Companion.qual_status_conditions
    val settings_scope_operation_not_available_title: String get() = Companion.settings_scope_operation_not_available_title
    val settings_scope_operation_not_available_content: String get() = Companion.settings_scope_operation_not_available_content
    val investideas_title: String get() = Companion.investideas_title
    val abaccount_loading_fail_title: String get() = Companion.abaccount_loading_fail_title
    val abaccount_loading_fail_text: String get() = Companion.abaccount_loading_fail_text
    val ab_account_no_webview_title: String get() = Companion.ab_account_no_webview_title
    val ab_account_no_webview_content: String get() = Companion.ab_account_no_webview_content
    val calendar_payment: String get() = Companion.calendar_payment
    val calendar_payment_blocked: String get() = Companion.calendar_payment_blocked
    val share_income_accure_hint_text: String get() = Companion.share_income_accure_hint_text
    val share_income_accure_hint_title: String get() = Companion.share_income_accure_hint_title
    val share_income_panned_accure_hint_text: String get() = Companion.share_income_panned_accure_hint_text
    val share_income_panned_accure_hint_title: String get() = Companion.share_income_panned_accure_hint_title
    val showcase_detail_consult_title: String get() = Companion.showcase_detail_consult_title
    val showcase_detail_consult_text: String get() = Companion.showcase_detail_consult_text
    val autopayment_default_sum: String get() = Companion.autopayment_default_sum
    val showcase_product_risk_profile_title: String get() = Companion.showcase_product_risk_profile_title
    val showcase_product_risk_profile_text: String get() = Companion.showcase_product_risk_profile_text
    val showcase_product_risk_profile_button: String get() = Companion.showcase_product_risk_profile_button
    val showcase_risk_profile_sheet_title: String get() = Companion.showcase_risk_profile_sheet_title
    val showcase_risk_profile_sheet_text: String get() = Companion.showcase_risk_profile_sheet_text
    val sheet_no_rp_title: String get() = Companion.sheet_no_rp_title
    val sheet_no_rp_text: String get() = Companion.sheet_no_rp_text
    val sheet_no_rp_button: String get() = Companion.sheet_no_rp_button
    val sheet_with_rp_button: String get() = Companion.sheet_with_rp_button
    val sheet_with_rp_text: String get() = Companion.sheet_with_rp_text
    val sheet_with_rp_title: String get() = Companion.sheet_with_rp_title
    val showcase_detail_risk_profile_final_title: String get() = Companion.showcase_detail_risk_profile_final_title
    val showcase_idu_final_title: String get() = Companion.showcase_idu_final_title
    val showcase_idu_final_description: String get() = Companion.showcase_idu_final_description
    val showcase_detail_risk_profile_final_description: String get() = Companion.showcase_detail_risk_profile_final_description
    val reg_esia_offer_title: String get() = Companion.reg_esia_offer_title
    val reg_esia_offer_text: String get() = Companion.reg_esia_offer_text
    val reg_esia_offer_esia: String get() = Companion.reg_esia_offer_esia
    val reg_esia_offer_manual: String get() = Companion.reg_esia_offer_manual
    val template_manager_contacts_with_telegram: String get() = Companion.template_manager_contacts_with_telegram
    val template_manager_contacts_without_telegram: String get() = Companion.template_manager_contacts_without_telegram
    val iis_strategy_yield: String get() = Companion.iis_strategy_yield
    val combo_strategy_yield: String get() = Companion.combo_strategy_yield
    val risk_profile_bottom_sheet_desc: String get() = Companion.risk_profile_bottom_sheet_desc
    val risk_profile_bottom_sheet_title: String get() = Companion.risk_profile_bottom_sheet_title
    val risk_profile_multi: String get() = Companion.risk_profile_multi
    val risk_profile_one: String get() = Companion.risk_profile_one
    val risk_profile_title: String get() = Companion.risk_profile_title
    val risk_profile_purchase_success_title: String get() = Companion.risk_profile_purchase_success_title
    val risk_profile_purchase_success_text: String get() = Companion.risk_profile_purchase_success_text
    val risk_profile_purchase_unsuccess_text: String get() = Companion.risk_profile_purchase_unsuccess_text
    val personal_change_data_text: String get() = Companion.personal_change_data_text
    val alfa_wealth_error: String get() = Companion.alfa_wealth_error
    val alfa_wealth_status_text: String get() = Companion.alfa_wealth_status_text
    val alfa_wealth_filters_title: String get() = Companion.alfa_wealth_filters_title
    val alfa_wealth_filters_button: String get() = Companion.alfa_wealth_filters_button
    val alfa_wealth_filters_price: String get() = Companion.alfa_wealth_filters_price
    val alfa_showcase_partners: String get() = Companion.alfa_showcase_partners
    val reg_esia_offer_title_with_passport: String get() = Companion.reg_esia_offer_title_with_passport
    val reg_esia_offer_text_with_passport: String get() = Companion.reg_esia_offer_text_with_passport
    val reg_esia_offer_esia_with_passport: String get() = Companion.reg_esia_offer_esia_with_passport
    val calculator_title: String get() = Companion.calculator_title
    val calculator_desc: String get() = Companion.calculator_desc
    val calculator_hint: String get() = Companion.calculator_hint
    val calculator_invest: String get() = Companion.calculator_invest
    val calculator_montly_invest: String get() = Companion.calculator_montly_invest
    val calculator_period: String get() = Companion.calculator_period
    val pif_calculator_hint: String get() = Companion.pif_calculator_hint
    val iis_ownership_duration: String get() = Companion.iis_ownership_duration
    val common_expiration_1_days: String get() = Companion.common_expiration_1_days
    val common_expiration_2_days: String get() = Companion.common_expiration_2_days
    val common_pif_replenish: String get() = Companion.common_pif_replenish
    val common_du_replenish: String get() = Companion.common_du_replenish
    val common_pif_sell: String get() = Companion.common_pif_sell
    val common_du_sell: String get() = Companion.common_du_sell
    val du_full_withdraw_text: String get() = Companion.du_full_withdraw_text
    val du_part_withdraw_error_text: String get() = Companion.du_part_withdraw_error_text
    val du_part_withdraw_text: String get() = Companion.du_part_withdraw_text
    val du_withdraw_hint_mfee_sfee_text: String get() = Companion.du_withdraw_hint_mfee_sfee_text
    val du_withdraw_hint_mfee_text: String get() = Companion.du_withdraw_hint_mfee_text
    val du_withdraw_hint_sfee_text: String get() = Companion.du_withdraw_hint_sfee_text
    val du_withdraw_hint_text: String get() = Companion.du_withdraw_hint_text
    val du_withdraw_hint_blocked_text: String get() = Companion.du_withdraw_hint_blocked_text
    val purchase_final_AB_title: String get() = Companion.purchase_final_AB_title
    val purchase_final_AB_text: String get() = Companion.purchase_final_AB_text
    val purchase_final_AB_image: String get() = Companion.purchase_final_AB_image
    val common_package_replenish: String get() = Companion.common_package_replenish
    val final_product_pif_sale_info: String get() = Companion.final_product_pif_sale_info
    val final_product_pif_sell_bottom_title: String get() = Companion.final_product_pif_sell_bottom_title
    val final_product_pif_sell_bottom_content: String get() = Companion.final_product_pif_sell_bottom_content
    val personal_change_data_phone: String get() = Companion.personal_change_data_phone
    val common_exchange_target: String get() = Companion.common_exchange_target
    val common_pif_exchange1: String get() = Companion.common_pif_exchange1
    val common_pif_exchange2: String get() = Companion.common_pif_exchange2
    val common_iis_exchange1: String get() = Companion.common_iis_exchange1
    val common_iis_exchange2: String get() = Companion.common_iis_exchange2
    val auth_portfolio_recommendation_button_title: String get() = Companion.auth_portfolio_recommendation_button_title
    val auth_portfolio_recommendation_title: String get() = Companion.auth_portfolio_recommendation_title
    val auth_portfolio_recommendation_product_name: String get() = Companion.auth_portfolio_recommendation_product_name
    val auth_portfolio_recommendation_product_desc: String get() = Companion.auth_portfolio_recommendation_product_desc
    val recommended_products_yield_months: String get() = Companion.recommended_products_yield_months
    val generate_password_text_label: String get() = Companion.generate_password_text_label
    val generate_password_text: String get() = Companion.generate_password_text
    val autopayment_bottom_sheet_title: String get() = Companion.autopayment_bottom_sheet_title
    val autopayment_bottom_sheet_text: String get() = Companion.autopayment_bottom_sheet_text
    val autopayment_bottom_sheet_image: String get() = Companion.autopayment_bottom_sheet_image
    val autopayment_bottom_sheet_button1: String get() = Companion.autopayment_bottom_sheet_button1
    val autopayment_bottom_sheet_button2: String get() = Companion.autopayment_bottom_sheet_button2
    val autopayment_final_button_name: String get() = Companion.autopayment_final_button_name
    val change_person_phone_title: String get() = Companion.change_person_phone_title
    val change_person_phone_text: String get() = Companion.change_person_phone_text
    val change_person_phone_label: String get() = Companion.change_person_phone_label
    val change_person_phone_execption_title: String get() = Companion.change_person_phone_execption_title
    val change_person_phone_execption_text: String get() = Companion.change_person_phone_execption_text
    val change_person_phone_final_title: String get() = Companion.change_person_phone_final_title
    val change_person_phone_final_text: String get() = Companion.change_person_phone_final_text
    val recommended_fund_title: String get() = Companion.recommended_fund_title
    val recommended_strategy_title: String get() = Companion.recommended_strategy_title

    /**
     * The fields are private var. Only code inside LL or its companion can reassign them.
     * Everything else reads through the public getters above, which expose no setter.
     */
    companion object {
        /**
         * These literals are the values the getters return until something inside LL reassigns the
         * field.
         */
        private var hint_payment_completion_no_target_action = "Я еще не закончил"
        /**
         * Unlike its neighbours, this value is an image address rather than display text. It only
         * makes sense where an image is loaded from it.
         */
        private var purchase_final_image_requisites = "https://cdn.example/lmk/images/WAITING.png"
        private var final_product_requisites_replenish_title = "Ожидаем поступление средств"
        private var showcase_collection_action = "Подробнее"
        /**
         * The getter returns this text with the %news_name% token intact. Any substitution of the
         * token happens outside this class. If it is not substituted, the token itself is what
         * gets shown.
         */
        private var showcase_detail_collections_title = "Инвестируйте в составе подборки «%news_name%»"
        private var showcase_detail_collections_to_all = "Инвестировать в подборку"
        private var showcase_detail_collections_to_single = "Инвестировать в 1 продукт"
        private var showcase_detail_consultation_popup_button = "Хорошо"
        private var showcase_detail_consultation_popup_title = "Спасибо!"
        private var showcase_detail_qual_manager_final_title = "Заявка принята"
        private var structural_notes_info_title = "Как работают барьеры"
        private var suggestions_default_block_title = "Эксклюзив"
        private var suggestions_default_detail_title = "Новые продукты"
        /**
         * The personal block and detail titles hold the same text but are separate fields. Either
         * can change without affecting the other, so don't merge them on the strength of equal
         * values.
         */
        private var suggestions_personal_block_title = "Специально для вас"
        private var suggestions_personal_detail_title = "Специально для вас"
        /**
         * The key says help but the text labels a chat tab. When looking for where this label is
         * used, search by the key rather than by its wording.
         */
        private var tab_bar_help = "Чат"
        private var tab_bar_support = "Поддержка"
        private var tab_bar_main = "Портфель"
        private var tab_bar_news = "Интересное"
        private var tab_bar_history = "История"
        private var tab_bar_showcase = "Что купить"
        private var tab_bar_logout = "Выйти"
        /**
         * The tax deduction texts are split into one field per screen element, for example final
         * button, final title and completed title. Each element can be reworded on its own.
         */
        private var tax_deduction_final_button = "Вернуться"
        private var tax_deduction_final_title = "Заявка отправлена!"
        private var tax_deduction_info_completed_dontshow_button_title = "Больше не показывать"
        private var tax_deduction_info_completed_go_button_title = "Перейти на nalog.ru"
        private var tax_deduction_info_completed_title = "Заявление отправлено в налоговую"
    }
}
