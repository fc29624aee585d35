package ru.zensabex.lk

// Holds the app's text lexems with their default values. addLexems replaces
// them with values received by key.
object LL {

    /**
     * These initializers are the values readers see before any addLexems call, and afterwards for
     * every key the received maps never contained. The object is a single shared instance, so a
     * replacement made here is visible to every reader in the process.
     */
    var promo_finished : String = "\u0418\u043d\u0432\u0435\u0441\u0442-\u0438\u0433\u0440\u0430 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0430"
        /**
         * The setter is private to the object, so addLexems is the only code that can change any
         * of these values. Everything else can only read them.
         */
        private set
    var promo_first_task_available : String = "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043d\u043e\u0432\u043e\u0435 \u0437\u0430\u0434\u0430\u043d\u0438\u0435"
        private set
    var promo_winners_block_title : String = "\u041f\u0440\u0438\u0437\u044b \u0438 \u043f\u043e\u0431\u0435\u0434\u0438\u0442\u0435\u043b\u0438"
        private set
    var promo_winners_block_gratz : String = "\u041f\u043e\u0437\u0434\u0440\u0430\u0432\u043b\u044f\u0435\u043c \u043f\u043e\u0431\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439"
        private set
    var rebalancing_perfect_portfolio_title : String = "\u0418\u0434\u0435\u0430\u043b\u044c\u043d\u044b\u0439 \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044c"
        private set
    var rebalancing_hide_offer_title : String = "\u0421\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435"
        private set
    var rebalancing_current_portfolio_title : String = "\u041e\u0446\u0435\u043d\u043a\u0430 \u0432\u0430\u0448\u0435\u0433\u043e \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044f"
        private set
    var rebalancing_advice_title : String = "\u0421\u043e\u0432\u0435\u0442"
        private set
    var rebalancing_advice_product_insert : String = "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044c"
        private set
    var rebalancing_advice_block_sum_investing : String = "\u0421\u043e\u0432\u0435\u0442\u0443\u0435\u043c \u0432\u043b\u043e\u0436\u0438\u0442\u044c"
        private set
    var rebalancing_advice_product_detail : String = "\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435 \u043e \u043f\u0440\u043e\u0434\u0443\u043a\u0442\u0435"
        private set
    var showcase_iis_title : String = "\u0423\u0437\u043d\u0430\u0439\u0442\u0435 \u043e \u043d\u043e\u0432\u043e\u043c \u0418\u0418\u0421"
        private set
    var showcase_iis_subtitle : String = "\u0427\u0442\u043e \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\u0441\u044c \u0438 \u043a\u0430\u043a \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f"
        private set
    /**
     * The showcase image and the three bullet images start from the same default. They diverge
     * only when their own keys arrive, and addLexems stores whatever text it receives without
     * checking that it is a link.
     */
    var showcase_iis_image : String = "https://images.example/lmk/images/WAITING.png"
        private set
    /**
     * Texts 1 to 3 and images 1 to 3 are separate keys. A map that carries only a text leaves the
     * image with the same number unchanged, and the reverse also holds.
     */
    var iis_bullit_text_1 : String = "\u0421\u0443\u043c\u043c\u0430 \u0431\u0435\u0437 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0439"
        private set
    var iis_bullit_text_2 : String = "\u0414\u043e \u0442\u0440\u0451\u0445 \u0418\u0418\u0421 \u043e\u0434\u043d\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e"
        private set
    var iis_bullit_text_3 : String = "\u0414\u0432\u0430 \u0442\u0438\u043f\u0430 \u0432\u044b\u0447\u0435\u0442\u0430 \u0432 \u043e\u0434\u043d\u043e\u043c \u043f\u0440\u043e\u0434\u0443\u043a\u0442\u0435"
        private set
    var iis_bullit_image_1 : String = "https://images.example/lmk/images/WAITING.png"
        private set
    var iis_bullit_image_2 : String = "https://images.example/lmk/images/WAITING.png"
        private set
    var iis_bullit_image_3 : String = "https://images.example/lmk/images/WAITING.png"
        private set
    var iis_sheet_has_old_iis_title : String = "\u0423 \u0432\u0430\u0441 \u043e\u0442\u043a\u0440\u044b\u0442 \u0418\u0418\u0421 \u0441\u0442\u0430\u0440\u043e\u0433\u043e \u0442\u0438\u043f\u0430"
        private set
    var iis_type_old_button_name : String = "\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a \u0418\u0418\u0421"
        private set
    /**
     * Unlike the image defaults above, this one has a default of its own. It is replaced only
     * through the key iis_type3_image.
     */
    var iis_type3_image : String = "https://storage.example/images/ISS-PROMO%202.png"
        private set
    /**
     * Kept as a String like every other lexem. addLexems assigns the received value without
     * checking that it is numeric, so any parsing is up to the code that reads it.
     */
    var registration_story_id : String = "221"
        private set
    var pro_notification_sign_conditions_url : String = ""
        private set

    /**
     * Each map entry is matched by exact, case-sensitive key text against the branches below. A
     * matching entry overwrites its property with the value as given, even an empty string. Keys
     * with no branch fall through the when, since it has no else, and are ignored without any
     * error. A property whose key is absent keeps its current value, either its default or
     * whatever an earlier call set, so an empty map changes nothing. Each branch writes a
     * different property, so the order in which the map yields its entries never changes the
     * result. Repeated calls build on each other rather than resetting to defaults. Keys are plain
     * string literals, not derived from property names. Renaming a property leaves its key
     * unchanged, and a new lexem needs both a property and a branch here.
     */
    fun addLexems(map: Map<String, String>) {
        // The two-parameter lambda binds to the JDK Map.forEach taking a BiConsumer, not to
        // Kotlin's forEach over Map.Entry. Writing it as { (key, value) -> } would switch to the
        // Kotlin extension and destructure each entry.
        map.forEach { key, value ->
            when (key) {
                "promo_banner_text" -> promo_banner_text = value
                "promo_finished" -> promo_finished = value
                "promo_finished_calculating_text" -> promo_finished_calculating_text = value
                "promo_finished_text" -> promo_finished_text = value
                "promo_first_task_text" -> promo_first_task_text = value
                "promo_first_task_available" -> promo_first_task_available = value
                "promo_winners_block_title" -> promo_winners_block_title = value
                "promo_winners_block_gratz" -> promo_winners_block_gratz = value
                "promo_winners_block_gratz_desc" -> promo_winners_block_gratz_desc = value
                "rebalancing_perfect_portfolio_title" -> rebalancing_perfect_portfolio_title = value
                "rebalancing_hide_offer_title" -> rebalancing_hide_offer_title = value
                "rebalancing_hide_offer_text" -> rebalancing_hide_offer_text = value
                "rebalancing_current_portfolio_title" -> rebalancing_current_portfolio_title = value
                "rebalancing_advice_title" -> rebalancing_advice_title = value
                "rebalancing_advice_product_insert" -> rebalancing_advice_product_insert = value
                "rebalancing_advice_block_sum_investing" -> rebalancing_advice_block_sum_investing = value
                "rebalancing_advice_product_detail" -> rebalancing_advice_product_detail = value
                "rebalancing_perfect_portfolio_text" -> rebalancing_perfect_portfolio_text = value
                "sell_reason_decrease_market" -> sell_reason_decrease_market = value
                "sell_reason_deposite" -> sell_reason_deposite = value
                "sell_reason_own_control" -> sell_reason_own_control = value
                "sell_reason_own_goal_with_card" -> sell_reason_own_goal_with_card = value
                "sell_reason_own_goal_without_card" -> sell_reason_own_goal_without_card = value
                "sell_reason_profit" -> sell_reason_profit = value
                "showcase_iis_title" -> showcase_iis_title = value
                "showcase_iis_subtitle" -> showcase_iis_subtitle = value
                "showcase_iis_image" -> showcase_iis_image = value
                "iis_bullit_text_1" -> iis_bullit_text_1 = value
                "iis_bullit_text_2" -> iis_bullit_text_2 = value
                "iis_bullit_text_3" -> iis_bullit_text_3 = value
                "iis_bullit_image_1" -> iis_bullit_image_1 = value
                "iis_bullit_image_2" -> iis_bullit_image_2 = value
                "iis_bullit_image_3" -> iis_bullit_image_3 = value
                "iis_sheet_has_old_iis_title" -> iis_sheet_has_old_iis_title = value
                "iis_sheet_has_old_iis_text" -> iis_sheet_has_old_iis_text = value
                "iis_type_old_button_name" -> iis_type_old_button_name = value
                "iis_type3_image" -> iis_type3_image = value
                "iis_type3_page_title" -> iis_type3_page_title = value
                "iis_type3_page_subtitle" -> iis_type3_page_subtitle = value
                "iis_type3_page_image1" -> iis_type3_page_image1 = value
                "iis_type3_page_title1" -> iis_type3_page_title1 = value
                "iis_type3_page_text1" -> iis_type3_page_text1 = value
                "iis_type3_page_image2" -> iis_type3_page_image2 = value
                "iis_type3_page_title2" -> iis_type3_page_title2 = value
                "iis_type3_page_text2" -> iis_type3_page_text2 = value
                "iis_type3_page_image3" -> iis_type3_page_image3 = value
                "iis_type3_page_title3" -> iis_type3_page_title3 = value
                "iis_type3_page_text3" -> iis_type3_page_text3 = value
                "iis_type3_page_image4" -> iis_type3_page_image4 = value
                "iis_type3_page_title4" -> iis_type3_page_title4 = value
                "iis_type3_page_text4" -> iis_type3_page_text4 = value
                "iis_type3_page_has_old_iis_title" -> iis_type3_page_has_old_iis_title = value
                "iis_type3_page_has_old_iis_text" -> iis_type3_page_has_old_iis_text = value
                "registration_story_id" -> registration_story_id = value
                "new_iis_title" -> new_iis_title = value
                "guide_title" -> guide_title = value
                "manager_qualification" -> manager_qualification = value
                "pro_notification_sign_change_contracts_subscription" -> pro_notification_sign_change_contracts_subscription = value
                "pro_notification_sign_conditions_text" -> pro_notification_sign_conditions_text = value
                "pro_notification_sign_conditions_url" -> pro_notification_sign_conditions_url = value
                "pro_notification_banner_title" -> pro_notification_banner_title = value
                "pro_notification_banner_text" -> pro_notification_banner_text = value
                "pro_notification_banner_button_text" -> pro_notification_banner_button_text = value
                "pro_notification_banner_image" -> pro_notification_banner_image = value
                "pro_notification_setting_button_title" -> pro_notification_setting_button_title = value
                "pro_notification_setting_button_text" -> pro_notification_setting_button_text = value
                "pro_notification_info_head_image" -> pro_notification_info_head_image = value
                "pro_notification_info_head_title" -> pro_notification_info_head_title = value
                "pro_notification_info_head_description" -> pro_notification_info_head_description = value
                "pro_notification_info_benefits_title" -> pro_notification_info_benefits_title = value
                "pro_notification_info_benefits_image1" -> pro_notification_info_benefits_image1 = value
                "pro_notification_info_benefits_text1" -> pro_notification_info_benefits_text1 = value
                "pro_notification_info_benefits_image2" -> pro_notification_info_benefits_image2 = value
                "pro_notification_info_benefits_text2" -> pro_notification_info_benefits_text2 = value
                "pro_notification_info_benefits_image3" -> pro_notification_info_benefits_image3 = value
                "pro_notification_info_benefits_text3" -> pro_notification_info_benefits_text3 = value
                "pro_notification_info_trial_button" -> pro_notification_info_trial_button = value
                "pro_notification_info_button" -> pro_notification_info_button = value
                "pro_notification_info_button_tariffs_title" -> pro_notification_info_button_tariffs_title = value
                "pro_notification_info_button_tariffs_text" -> pro_notification_info_button_tariffs_text = value
                "pro_notification_info_button_tariffs_trial_title" -> pro_notification_info_button_tariffs_trial_title = value
                "pro_notification_info_button_tariffs_trial_title_text" -> pro_notification_info_button_tariffs_trial_title_text = value
                "pro_notification_info_button_tariffs_trial_commission_text" -> pro_notification_info_button_tariffs_trial_commission_text = value
                "pro_notification_info_button_tariffs_commission_text" -> pro_notification_info_button_tariffs_commission_text = value
                "pro_notification_info_button_tariffs_period_text" -> pro_notification_info_button_tariffs_period_text = value
                "pro_notification_info_button_tariffs_contracts_title" -> pro_notification_info_button_tariffs_contracts_title = value
                "pro_notification_info_button_tariffs_button_text" -> pro_notification_info_button_tariffs_button_text = value
                "pro_notification_notification_settings_image" -> pro_notification_notification_settings_image = value
                "pro_notification_notification_settings_title" -> pro_notification_notification_settings_title = value
                "pro_notification_notification_settings_text" -> pro_notification_notification_settings_text = value
                "pro_notification_notification_settings_button_text" -> pro_notification_notification_settings_button_text = value
                "pro_notification_notification_manage_image" -> pro_notification_notification_manage_image = value
                "pro_notification_notification_manage_title" -> pro_notification_notification_manage_title = value
                "pro_notification_notification_manage_text" -> pro_notification_notification_manage_text = value
                "pro_notification_notification_manage_trial_text" -> pro_notification_notification_manage_trial_text = value
                "pro_notification_notification_manage_trial_text_description" -> pro_notification_notification_manage_trial_text_description = value
                "pro_notification_notification_manage_button_text" -> pro_notification_notification_manage_button_text = value
                "pro_notification_notification_manage_conditions_button_text" -> pro_notification_notification_manage_conditions_button_text = value
                "pro_notification_notification_manage_conditions_button_text_description" -> pro_notification_notification_manage_conditions_button_text_description = value
                "pro_notification_change_tariff_title" -> pro_notification_change_tariff_title = value
                "pro_notification_change_tariff_text" -> pro_notification_change_tariff_text = value
                "pro_notification_change_tariff_text_description" -> pro_notification_change_tariff_text_description = value
                "pro_notification_change_tariff_button_text" -> pro_notification_change_tariff_button_text = value
                "pro_notification_notification_manage_button_cancel_text" -> pro_notification_notification_manage_button_cancel_text = value
                "pro_notification_new_tariff_title" -> pro_notification_new_tariff_title = value
                "pro_notification_new_tariff_current_text" -> pro_notification_new_tariff_current_text = value
                "pro_notification_new_tariff_selected_text" -> pro_notification_new_tariff_selected_text = value
                "pro_notification_new_tariff_button_text_change" -> pro_notification_new_tariff_button_text_change = value
                "pro_notification_new_tariff_button_text_cancel" -> pro_notification_new_tariff_button_text_cancel = value
                "pro_notification_contracts_title" -> pro_notification_contracts_title = value
                "pro_notification_contracts_text" -> pro_notification_contracts_text = value
                "pro_notification_contracts_payment_text" -> pro_notification_contracts_payment_text = value
                "pro_notification_contracts_button_text" -> pro_notification_contracts_button_text = value
                "pro_notification_documents_title" -> pro_notification_documents_title = value
                "pro_notification_final_image" -> pro_notification_final_image = value
                "pro_notification_final_title" -> pro_notification_final_title = value
                "pro_notification_final_title_contracts_change" -> pro_notification_final_title_contracts_change = value
                "pro_notification_final_title_change" -> pro_notification_final_title_change = value
                "pro_notification_final_text" -> pro_notification_final_text = value
                "pro_notification_final_text_change" -> pro_notification_final_text_change = value
                "pro_notification_final_text_decline_change" -> pro_notification_final_text_decline_change = value
                "pro_notification_final_button_text" -> pro_notification_final_button_text = value
                "dfa_no_webview_title" -> dfa_no_webview_title = value
                "dfa_no_webview_text" -> dfa_no_webview_text = value
                "dfa_agreement_image" -> dfa_agreement_image = value
                "dfa_agreement_title" -> dfa_agreement_title = value
                "abdfa_agreement_pdf" -> abdfa_agreement_pdf = value
                "dfa_portfolio_block_title" -> dfa_portfolio_block_title = value
                "dfa_detail_disclaimer_text" -> dfa_detail_disclaimer_text = value
                "dfa_average_price_hint" -> dfa_average_price_hint = value
                "dfa_rate_type_hint" -> dfa_rate_type_hint = value
                "abdfa_sign_pdf" -> abdfa_sign_pdf = value
                "requisites_status_verification_title" -> requisites_status_verification_title = value
                "requisites_status_verification_text" -> requisites_status_verification_text = value
                "requisites_status_error_title" -> requisites_status_error_title = value
                "requisites_status_error_text" -> requisites_status_error_text = value
                "requisites_status_verification_image" -> requisites_status_verification_image = value
                "requisites_status_error_image" -> requisites_status_error_image = value
                "requisites_status_error_detail_text" -> requisites_status_error_detail_text = value
                "requisites_status_processing_detail_text" -> requisites_status_processing_detail_text = value
                "requisites_status_verification_detail_text" -> requisites_status_verification_detail_text = value
                "requisites_status_current_detail_text" -> requisites_status_current_detail_text = value
                "requisites_main_text" -> requisites_main_text = value
                "change_final_image_requisites" -> change_final_image_requisites = value
                "change_final_requisites_title" -> change_final_requisites_title = value
                "change_final_requisites_text" -> change_final_requisites_text = value
                "report_ndfl_menu_title" -> report_ndfl_menu_title = value
                "report_ndfl_menu_description" -> report_ndfl_menu_description = value
                "report_ndfl_detail_description" -> report_ndfl_detail_description = value
                "purchase_final_image" -> purchase_final_image = value
                "report_ndfl_final_title" -> report_ndfl_final_title = value
                "report_ndfl_final_description" -> report_ndfl_final_description = value
            }
        }
    }
}
