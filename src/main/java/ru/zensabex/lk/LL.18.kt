package ru.zensabex.lk

/**
 * Holds fixed Russian UI texts and exposes each one through its own getter. A getter's name is
 * "get" plus the key with only the first letter capitalised. The rest keeps its underscores and
 * case, so BIC in requisites_payment_bank_BIC_rub stays upper case in
 * getRequisites_payment_bank_BIC_rub. An LL instance has no state of its own, so every instance
 * returns the same texts.
 */
class LL {
    /**
     * The texts sit in the companion, so one copy is shared by all LL instances however many are
     * created. They are private var, so only code inside LL can reassign them. Nothing in this
     * class does, so each getter returns the initial literal.
     */
    companion object {

        private var report_name_products_select_unavailable: String = "Не входят в выбранный период"

        private var position_details_info_assessed_value_hint: String = "Текущая стоимость"
        private var position_details_info_financial_result_hint: String = "Прирост актива"

        private var product_blocked_replenish_button: String = "Пополнить счет"
        private var product_blocked_sell_button: String = "Продолжить вывод"

        /**
         * The %method% token is part of the literal and nothing in this class replaces it. Whoever
         * shows this text must substitute the token, or the user sees "%method%" as written. The
         * two method texts below carry no placeholder of their own. Keep the token spelled exactly
         * the same if the wording changes, because matching on it is by its literal text.
         */
        private var product_conditions_how_to_up_rub_text: String = "Со счета в рублях - %method%"
        private var product_conditions_how_to_up_method_text: String = "по карте или по реквизитам"
        private var product_conditions_how_to_up_qualified_method_text: String = "по реквизитам"

        private var product_details_du_operation_buy_title: String = "Ввод денежных средств"
        /**
         * The <u> tags are stored in the string itself and returned raw. A view that shows the
         * value as plain text displays the tags instead of underlining. Edits must keep each
         * opening tag paired with its closing tag.
         */
        private var product_details_du_operation_buy_header: String = "Ввод денежных средств в <u>обработке</u>"

        private var product_details_du_operation_sell_title: String = "Вывод средств"
        /**
         * This header also carries raw <u> markup. Here "в" sits inside the tag, while in the buy
         * header it sits outside. Each string is returned exactly as written, so moving the tag
         * changes only this header.
         */
        private var product_details_du_operation_sell_header: String = "Распоряжение на вывод <u>в обработке</u>"

        private var product_details_du_operation_buy_sell_title: String = "Ввод и вывод средств"
        /**
         * This is the combined header for buy and sell. It is a separate literal, not built from
         * the buy and sell headers above, so editing either of those leaves this one unchanged.
         */
        private var product_details_du_operation_buy_sell_header: String = "Ввод и вывод средств <u>в обработке</u>"

        /**
         * This holds the same words as product_details_du_operation_buy_title, but it is a
         * separate key. Changing one text does not change the other, so both must be edited to
         * keep the block and non-block screens alike.
         */
        private var product_details_du_block_operation_buy_title: String = "Ввод денежных средств"
        /**
         * This matches product_details_du_operation_buy_header character for character, <u> tags
         * included. It is still a separate key, so each must be edited on its own.
         */
        private var product_details_du_block_operation_buy_header: String = "Ввод денежных средств в <u>обработке</u>"

        /**
         * This holds the same words as product_details_du_operation_sell_title. As with the buy
         * pair, the two keys are independent.
         */
        private var product_details_du_block_operation_sell_title: String = "Вывод средств"

        private var product_details_pif_block_operation_buy_exchange_title: String = "Выдача и обмен паев"

        private var product_details_pif_block_operation_buy_sell_exchange_title: String = "Обмен, выдача и погашение паев"

        /**
         * The key keeps BIC in upper case and the getter follows it, so any search or rename must
         * use this exact casing.
         */
        private var requisites_payment_bank_BIC_rub: String = "БИК"
    }

    /**
     * Each getter returns the companion value unchanged. The field is declared as non-null String,
     * so the result is never null. Its content is the literal above, since nothing in LL assigns
     * the field.
     */
    fun getReport_name_products_select_unavailable(): String {
        return report_name_products_select_unavailable
    }

    fun getReport_all_selected_products_not_included_period(): String {
        return report_all_selected_products_not_included_period
    }

    fun getReport_selected_products_not_included_period(): String {
        return report_selected_products_not_included_period
    }

    fun getPosition_details_info_assessed_value_hint(): String {
        return position_details_info_assessed_value_hint
    }

    fun getPosition_details_info_currency_subtitle(): String {
        return position_details_info_currency_subtitle
    }

    fun getPosition_details_info_currency_subtitle2(): String {
        return position_details_info_currency_subtitle2
    }

    fun getPosition_details_info_financial_result_hint(): String {
        return position_details_info_financial_result_hint
    }

    fun getPosition_details_info_isin_hint(): String {
        return position_details_info_isin_hint
    }

    fun getPosition_details_info_purchase_amount_hint(): String {
        return position_details_info_purchase_amount_hint
    }

    fun getProduct_blocked_replenish_button(): String {
        return product_blocked_replenish_button
    }

    fun getProduct_blocked_sell_button(): String {
        return product_blocked_sell_button
    }

    fun getProduct_conditions_bpif_main_info(): String {
        return product_conditions_bpif_main_info
    }

    fun getProduct_conditions_horizons_minimal_invest_period(): String {
        return product_conditions_horizons_minimal_invest_period
    }

    fun getProduct_conditions_horizons_periods(): String {
        return product_conditions_horizons_periods
    }

    fun getProduct_conditions_how_to_up_method_text(): String {
        return product_conditions_how_to_up_method_text
    }

    fun getProduct_conditions_how_to_up_multicurrency_foreign_text(): String {
        return product_conditions_how_to_up_multicurrency_foreign_text
    }

    fun getProduct_conditions_how_to_up_multicurrency_rub_text(): String {
        return product_conditions_how_to_up_multicurrency_rub_text
    }

    fun getProduct_conditions_how_to_up_qualified_method_text(): String {
        return product_conditions_how_to_up_qualified_method_text
    }

    /**
     * This returns the template with %method% still in it. Substitution is left to the caller, so
     * using this value directly shows the token.
     */
    fun getProduct_conditions_how_to_up_rub_text(): String {
        return product_conditions_how_to_up_rub_text
    }

    fun getProduct_details_du_block_operation_buy_content(): String {
        return product_details_du_block_operation_buy_content
    }

    /**
     * This returns the same text as getProduct_details_du_operation_buy_header, raw <u> tags
     * included. The result depends only on this block field.
     */
    fun getProduct_details_du_block_operation_buy_header(): String {
        return product_details_du_block_operation_buy_header
    }

    fun getProduct_details_du_block_operation_buy_sell_header(): String {
        return product_details_du_block_operation_buy_sell_header
    }

    /**
     * This returns the block buy title, which currently matches
     * getProduct_details_du_operation_buy_title. The two read different fields.
     */
    fun getProduct_details_du_block_operation_buy_title(): String {
        return product_details_du_block_operation_buy_title
    }

    fun getProduct_details_du_block_operation_sell_content(): String {
        return product_details_du_block_operation_sell_content
    }

    fun getProduct_details_du_block_operation_sell_header(): String {
        return product_details_du_block_operation_sell_header
    }

    /**
     * This returns the block sell title, which currently matches
     * getProduct_details_du_operation_sell_title. The two read different fields.
     */
    fun getProduct_details_du_block_operation_sell_title(): String {
        return product_details_du_block_operation_sell_title
    }

    fun getProduct_details_du_operation_buy_content(): String {
        return product_details_du_operation_buy_content
    }

    /**
     * This returns the raw header with <u> markup. Rendering it as plain text shows the tags.
     */
    fun getProduct_details_du_operation_buy_header(): String {
        return product_details_du_operation_buy_header
    }

    fun getProduct_details_du_operation_buy_sell_content(): String {
        return product_details_du_operation_buy_sell_content
    }

    /**
     * This returns the combined buy-and-sell header with raw <u> markup. It is stored as its own
     * literal, not composed from the buy and sell headers.
     */
    fun getProduct_details_du_operation_buy_sell_header(): String {
        return product_details_du_operation_buy_sell_header
    }

    fun getProduct_details_du_operation_buy_sell_title(): String {
        return product_details_du_operation_buy_sell_title
    }

    fun getProduct_details_du_operation_buy_title(): String {
        return product_details_du_operation_buy_title
    }

    fun getProduct_details_du_operation_sell_content(): String {
        return product_details_du_operation_sell_content
    }

    /**
     * This returns the raw header with <u> markup. Here "в" is inside the underlined span.
     */
    fun getProduct_details_du_operation_sell_header(): String {
        return product_details_du_operation_sell_header
    }

    fun getProduct_details_du_operation_sell_other_currency(): String {
        return product_details_du_operation_sell_other_currency
    }

    fun getProduct_details_du_operation_sell_title(): String {
        return product_details_du_operation_sell_title
    }

    fun getProduct_details_pif_block_operation_buy_content(): String {
        return product_details_pif_block_operation_buy_content
    }

    fun getProduct_details_pif_block_operation_buy_exchange_content(): String {
        return product_details_pif_block_operation_buy_exchange_content
    }

    fun getProduct_details_pif_block_operation_buy_exchange_header(): String {
        return product_details_pif_block_operation_buy_exchange_header
    }

    fun getProduct_details_pif_block_operation_buy_exchange_title(): String {
        return product_details_pif_block_operation_buy_exchange_title
    }

    fun getProduct_details_pif_block_operation_buy_header(): String {
        return product_details_pif_block_operation_buy_header
    }

    fun getProduct_details_pif_block_operation_buy_sell_content(): String {
        return product_details_pif_block_operation_buy_sell_content
    }

    fun getProduct_details_pif_block_operation_buy_sell_exchange_content(): String {
        return product_details_pif_block_operation_buy_sell_exchange_content
    }

    fun getProduct_details_pif_block_operation_buy_sell_exchange_header(): String {
        return product_details_pif_block_operation_buy_sell_exchange_header
    }

    fun getProduct_details_pif_block_operation_buy_sell_exchange_title(): String {
        return product_details_pif_block_operation_buy_sell_exchange_title
    }

    fun getProduct_details_pif_block_operation_buy_sell_header(): String {
        return product_details_pif_block_operation_buy_sell_header
    }

    fun getProduct_details_pif_block_operation_buy_sell_title(): String {
        return product_details_pif_block_operation_buy_sell_title
    }

    fun getProduct_details_pif_block_operation_buy_title(): String {
        return product_details_pif_block_operation_buy_title
    }

    fun getProduct_details_pif_block_operation_exchange_content(): String {
        return product_details_pif_block_operation_exchange_content
    }

    fun getProduct_details_pif_block_operation_exchange_header(): String {
        return product_details_pif_block_operation_exchange_header
    }

    fun getProduct_details_pif_block_operation_exchange_title(): String {
        return product_details_pif_block_operation_exchange_title
    }

    fun getProduct_details_pif_block_operation_sell_content(): String {
        return product_details_pif_block_operation_sell_content
    }

    fun getProduct_details_pif_block_operation_sell_exchange_content(): String {
        return product_details_pif_block_operation_sell_exchange_content
    }

    fun getProduct_details_pif_block_operation_sell_exchange_header(): String {
        return product_details_pif_block_operation_sell_exchange_header
    }

    fun getProduct_details_pif_block_operation_sell_exchange_title(): String {
        return product_details_pif_block_operation_sell_exchange_title
    }

    fun getProduct_details_pif_block_operation_sell_header(): String {
        return product_details_pif_block_operation_sell_header
    }

    fun getProduct_details_pif_block_operation_sell_title(): String {
        return product_details_pif_block_operation_sell_title
    }

    fun getProduct_details_pif_operation_buy_content(): String {
        return product_details_pif_operation_buy_content
    }

    fun getProduct_details_pif_operation_buy_exchange_content(): String {
        return product_details_pif_operation_buy_exchange_content
    }

    fun getProduct_details_pif_operation_buy_exchange_header(): String {
        return product_details_pif_operation_buy_exchange_header
    }

    fun getProduct_details_pif_operation_buy_exchange_title(): String {
        return product_details_pif_operation_buy_exchange_title
    }

    fun getProduct_details_pif_operation_buy_header(): String {
        return product_details_pif_operation_buy_header
    }

    fun getProduct_details_pif_operation_buy_sell_content(): String {
        return product_details_pif_operation_buy_sell_content
    }

    fun getProduct_details_pif_operation_buy_sell_exchange_content(): String {
        return product_details_pif_operation_buy_sell_exchange_content
    }

    fun getProduct_details_pif_operation_buy_sell_exchange_header(): String {
        return product_details_pif_operation_buy_sell_exchange_header
    }

    fun getProduct_details_pif_operation_buy_sell_exchange_title(): String {
        return product_details_pif_operation_buy_sell_exchange_title
    }

    fun getProduct_details_pif_operation_buy_sell_header(): String {
        return product_details_pif_operation_buy_sell_header
    }

    fun getProduct_details_pif_operation_buy_sell_title(): String {
        return product_details_pif_operation_buy_sell_title
    }

    fun getProduct_details_pif_operation_buy_title(): String {
        return product_details_pif_operation_buy_title
    }

    fun getProduct_details_pif_operation_exchange_content(): String {
        return product_details_pif_operation_exchange_content
    }

    fun getProduct_details_pif_operation_exchange_header(): String {
        return product_details_pif_operation_exchange_header
    }

    fun getProduct_details_pif_operation_exchange_title(): String {
        return product_details_pif_operation_exchange_title
    }

    fun getProduct_details_pif_operation_sell_content(): String {
        return product_details_pif_operation_sell_content
    }

    fun getProduct_details_pif_operation_sell_exchange_content(): String {
        return product_details_pif_operation_sell_exchange_content
    }

    fun getProduct_details_pif_operation_sell_exchange_header(): String {
        return product_details_pif_operation_sell_exchange_header
    }

    fun getProduct_details_pif_operation_sell_exchange_title(): String {
        return product_details_pif_operation_sell_exchange_title
    }

    fun getProduct_details_pif_operation_sell_header(): String {
        return product_details_pif_operation_sell_header
    }

    fun getProduct_details_pif_operation_sell_title(): String {
        return product_details_pif_operation_sell_title
    }

    fun getProduct_info_buy_text(): String {
        return product_info_buy_text
    }

    fun getProduct_info_buy_title(): String {
        return product_info_buy_title
    }

    fun getProduct_info_sell_text(): String {
        return product_info_sell_text
    }

    fun getProduct_info_sell_title(): String {
        return product_info_sell_title
    }

    fun getProduct_invest_cant_have_more_iis_text(): String {
        return product_invest_cant_have_more_iis_text
    }

    fun getProduct_invest_cant_have_more_iis_title(): String {
        return product_invest_cant_have_more_iis_title
    }

    fun getProduct_invest_cant_invest_more_iis_text(): String {
        return product_invest_cant_invest_more_iis_text
    }

    fun getProduct_invest_cant_invest_more_iis_title(): String {
        return product_invest_cant_invest_more_iis_title
    }

    fun getProduct_invest_du_iis_transition_text(): String {
        return product_invest_du_iis_transition_text
    }

    fun getProduct_invest_du_iis_transition_text_full_iis(): String {
        return product_invest_du_iis_transition_text_full_iis
    }

    fun getProduct_invest_du_iis_transition_title(): String {
        return product_invest_du_iis_transition_title
    }

    fun getProduct_invest_du_iis_transition_title_full_iis(): String {
        return product_invest_du_iis_transition_title_full_iis
    }

    fun getProduct_invest_register_iis_linked_strategy_text(): String {
        return product_invest_register_iis_linked_strategy_text
    }

    fun getProduct_invest_register_iis_linked_strategy_text_full_iis(): String {
        return product_invest_register_iis_linked_strategy_text_full_iis
    }

    fun getProduct_invest_register_iis_linked_strategy_title(): String {
        return product_invest_register_iis_linked_strategy_title
    }

    fun getProduct_invest_register_iis_linked_strategy_title_full_iis(): String {
        return product_invest_register_iis_linked_strategy_title_full_iis
    }

    fun getProduct_mf_commission_title(): String {
        return product_mf_commission_title
    }

    fun getProduct_no_buy_text(): String {
        return product_no_buy_text
    }

    fun getProduct_no_buy_title(): String {
        return product_no_buy_title
    }

    fun getProduct_pif_increment_hint(): String {
        return product_pif_increment_hint
    }

    fun getProduct_pif_increment_title(): String {
        return product_pif_increment_title
    }

    fun getProduct_pif_sell_hint(): String {
        return product_pif_sell_hint
    }

    fun getProduct_pif_sell_title(): String {
        return product_pif_sell_title
    }

    fun getProduct_rf_commission_title(): String {
        return product_rf_commission_title
    }

    fun getProduct_sell_warning_consult(): String {
        return product_sell_warning_consult
    }

    fun getProduct_sell_warning_continue(): String {
        return product_sell_warning_continue
    }

    fun getProduct_sell_warning_contract_skip(): String {
        return product_sell_warning_contract_skip
    }

    fun getProduct_sell_warning_fund_skip(): String {
        return product_sell_warning_fund_skip
    }

    fun getProduct_sell_warning_success_button(): String {
        return product_sell_warning_success_button
    }

    fun getProduct_sell_warning_success_description(): String {
        return product_sell_warning_success_description
    }

    fun getProduct_sell_warning_success_title(): String {
        return product_sell_warning_success_title
    }

    fun getProduct_sf_commission_title(): String {
        return product_sf_commission_title
    }

    fun getProduct_tax_deduction_hint(): String {
        return product_tax_deduction_hint
    }

    fun getProduct_uf_commission_title(): String {
        return product_uf_commission_title
    }

    fun getReg_launch_enter_phone_title(): String {
        return reg_launch_enter_phone_title
    }

    fun getReg_step_1_action(): String {
        return reg_step_1_action
    }

    fun getReg_step_1_disclaimer(): String {
        return reg_step_1_disclaimer
    }

    fun getReg_step_1_phone_dummy(): String {
        return reg_step_1_phone_dummy
    }

    fun getReg_step_1_phone_invalid(): String {
        return reg_step_1_phone_invalid
    }

    fun getReg_step_2_action(): String {
        return reg_step_2_action
    }

    fun getReg_step_2_disclaimer(): String {
        return reg_step_2_disclaimer
    }

    fun getReg_step_2_scan_banner_title(): String {
        return reg_step_2_scan_banner_title
    }

    fun getReg_step_3_action(): String {
        return reg_step_3_action
    }

    fun getReg_step_3_address_description_error(): String {
        return reg_step_3_address_description_error
    }

    fun getReg_step_3_address_description_info(): String {
        return reg_step_3_address_description_info
    }

    fun getReg_step_3_address_description_select_value(): String {
        return reg_step_3_address_description_select_value
    }

    fun getReg_step_3_address_to_one_line(): String {
        return reg_step_3_address_to_one_line
    }

    fun getReg_step_4_action(): String {
        return reg_step_4_action
    }

    fun getReg_step_4_disclaimer(): String {
        return reg_step_4_disclaimer
    }

    fun getRegistration_edo_agreement(): String {
        return registration_edo_agreement
    }

    fun getRegistration_payment_error_info_2(): String {
        return registration_payment_error_info_2
    }

    fun getRepeat_risk_profile_text(): String {
        return repeat_risk_profile_text
    }

    fun getRepeat_risk_profile_title(): String {
        return repeat_risk_profile_title
    }

    fun getReplenish_your_iis(): String {
        return replenish_your_iis
    }

    fun getRequisites_payment_confirmation_title(): String {
        return requisites_payment_confirmation_title
    }

    fun getRequisites_enter_bik_or_bank(): String {
        return requisites_enter_bik_or_bank
    }

    fun getRequisites_enter_payment_account(): String {
        return requisites_enter_payment_account
    }

    fun getRequisites_payment_waiting_pay_title(): String {
        return requisites_payment_waiting_pay_title
    }

    fun getRequisites_payment_waiting_pay_text(): String {
        return requisites_payment_waiting_pay_text
    }

    fun getRequisites_payment_recipient_name_rub(): String {
        return requisites_payment_recipient_name_rub
    }

    fun getRequisites_payment_recipient_account_rub(): String {
        return requisites_payment_recipient_account_rub
    }

    fun getRequisites_payment_bank_name_rub(): String {
        return requisites_payment_bank_name_rub
    }

    fun getRequisites_payment_bank_BIC_rub(): String {
        return requisites_payment_bank_BIC_rub
    }

    fun getRequisites_payment_bank_account_rub(): String {
        return requisites_payment_bank_account_rub
    }

    fun getRequisites_payment_bank_KPP_rub(): String {
        return requisites_payment_bank_KPP_rub
    }

    fun getRequisites_payment_bank_INN_rub(): String {
        return requisites_payment_bank_INN_rub
    }

    fun getRequisites_payment_purpose_rub(): String {
        return requisites_payment_purpose_rub
    }

    fun getRequisites_payment_recipient_name_other(): String {
        return requisites_payment_recipient_name_other
    }

    fun getRequisites_payment_recipient_account_other(): String {
        return requisites_payment_recipient_account_other
    }

    fun getRequisites_payment_bank_name_other(): String {
        return requisites_payment_bank_name_other
    }

    fun getRequisites_payment_bank_address_other(): String {
        return requisites_payment_bank_address_other
    }

    fun getRequisites_payment_correspondent_bank_other(): String {
        return requisites_payment_correspondent_bank_other
    }

    fun getRequisites_payment_correspondent_bank_swift_other(): String {
        return requisites_payment_correspondent_bank_swift_other
    }

    fun getRequisites_payment_correspondent_bank_account_other(): String {
        return requisites_payment_correspondent_bank_account_other
    }

    fun getRequisites_payment_purpose_other(): String {
        return requisites_payment_purpose_other
    }

    fun getHint_payment_completion_title(): String {
        return hint_payment_completion_title
    }

    fun getHint_payment_completion_text(): String {
        return hint_payment_completion_text
    }

    fun getHint_payment_completion_target_action(): String {
        return hint_payment_completion_target_action
    }
}
