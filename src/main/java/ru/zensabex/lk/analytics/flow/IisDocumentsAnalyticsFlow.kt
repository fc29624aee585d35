/*
 * Turns user actions on the deduction and year-picking screens into named analytics events. Each
 * method makes exactly one transport.send call, with a fixed event name and parameters built from
 * its arguments. The class holds no state apart from the transport, so calls may come in any order
 * and each one stands alone. List arguments are flattened into one comma-separated string per
 * parameter, and single years are sent as their decimal text, so the receiving side gets only
 * string values.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.deduction.AllowedDeductionType
import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class IisDocumentsAnalyticsFlow(private val transport: AnalyticsTransport) {

    /**
     * The years list is joined with ", " into a single af_years value, so ["2021", "2022"] becomes
     * "2021, 2022"; an empty list yields an empty string rather than leaving the key out.
     */
    fun onIisDocumentsPickYearsBottomShowed(productName: String, years: List<String>) {
        transport.send("af_vychet_years_scrn", mapOf(
            "af_product_name" to productName,
            "af_years" to years.joinToString(", ")
        ))
    }

    fun onIisDocumentsPickYearBackClicked(productName: String, years: List<String>) {
        transport.send("af_vychet_years_back_click", mapOf(
            "af_product_name" to productName,
            "af_years" to years.joinToString(", ")
        ))
    }

    fun onIisDocumentsPickYearsNextClicked(
        productName: String,
        years: List<String>,
        selectedYears: List<String>
    ) {
        // selectedYears is sent next to the full years list, so the offered years and the chosen
        // years arrive in one event, each joined the same way.
        transport.send("af_vychet_years_next_click", mapOf(
            "af_product_name" to productName,
            "af_years" to years.joinToString(", "),
            "af_sel_years" to selectedYears.joinToString(", ")
        ))
    }

    /**
     * Splits the given years by the deduction types they allow: af_years gets the years containing
     * DOCUMENTS and af_deductionYears the years containing ONE_CLICK. A year allowing both types
     * appears in both strings, and a year allowing neither appears in none. For example, 2021
     * {DOCUMENTS} and 2022 {DOCUMENTS, ONE_CLICK} give "2021, 2022" and "2022". The order follows
     * the input list.
     */
    fun afDeductionGetTaxTap(afProductName: String, years: List<DeductionYear>) {
        transport.send("af_deduction_getTax_tap", mapOf(
            "af_product_name" to afProductName,
            "af_years" to years.filter {
                it.allowedDeductionTypes.contains(AllowedDeductionType.DOCUMENTS)
            }.joinToString(", ") { it.year.toString() },
            "af_deductionYears" to years.filter {
                it.allowedDeductionTypes.contains(AllowedDeductionType.ONE_CLICK)
            }.joinToString(", ") { it.year.toString() }
        ))
    }

    fun afDeductionChooseSelfTap(afProductName: String) {
        transport.send("af_deduction_choose_self_tap", mapOf("af_product_name" to afProductName))
    }

    fun afDeductionChoose1Tap(afProductName: String) {
        transport.send("af_deduction_choose_1_tap", mapOf("af_product_name" to afProductName))
    }

    fun afDeductionYearsScrn(afProductName: String, afDeductionYears: List<String>) {
        transport.send("af_deduction_years_scrn", mapOf(
            "af_product_name" to afProductName,
            "af_deductionYears" to afDeductionYears.joinToString(", ")
        ))
    }

    /**
     * Only the years the user selected are sent here, under af_sel_deductionYears, not the full
     * list that afDeductionYearsScrn sends.
     */
    fun afDeductionYearsNextTap(afProductName: String, afSelDeductionYears: List<String>) {
        transport.send("af_deduction_years_next_tap", mapOf(
            "af_product_name" to afProductName,
            "af_sel_deductionYears" to afSelDeductionYears.joinToString(", ")
        ))
    }

    fun afDeductionBikScrn(afProductName: String) {
        transport.send("af_deduction_bik_scrn", mapOf("af_product_name" to afProductName))
    }

    /**
     * The BIK and the bank name are sent as given, with no check or formatting, under keys without
     * the af_ prefix.
     */
    fun afDeductionBikBank(afProductName: String, bankBik: String, bankName: String) {
        transport.send("af_deduction_bik_bank", mapOf(
            "af_product_name" to afProductName,
            "bank_bik" to bankBik,
            "bank_name" to bankName
        ))
    }

    fun afDeductionAccountScrn(afProductName: String) {
        transport.send("af_deduction_account_scrn", mapOf("af_product_name" to afProductName))
    }

    /**
     * account is sent as the raw string passed in.
     */
    fun afDeductionAccountNextTap(afProductName: String, account: String) {
        transport.send("af_deduction_account_next_tap", mapOf(
            "af_product_name" to afProductName,
            "account" to account
        ))
    }

    fun afDeductionCodeScrn(afProductName: String) {
        transport.send("af_deduction_code_scrn", mapOf("af_product_name" to afProductName))
    }

    fun afDeductionCodeSignTap(afProductName: String) {
        transport.send("af_deduction_code_sign_tap", mapOf("af_product_name" to afProductName))
    }

    /**
     * Each of these request-status methods sends one year under af_deductionYears, the same key
     * that other methods fill with a comma-separated list, so 2023 arrives as "2023".
     */
    fun deductionRequestProcessingClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_processing_scrn", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionRequestCompletedClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_completed_scrn", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionRequestCompletedNalogRuClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_fns_tap", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionRequestCompletedDontShowClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_completed_notshow_tap", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionRequestRejectedClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_rejected_scrn", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionRequestRejectedSendAgainClicked(productName: String, deductionYear: Int) {
        transport.send("af_deduction_rejected_sendagain_tap", mapOf(
            "af_product_name" to productName,
            "af_deductionYears" to deductionYear.toString()
        ))
    }

    fun deductionInfoClicked(productName: String) {
        transport.send("af_deduction_additional_tap", mapOf(
            "af_product_name" to productName
        ))
    }

    fun deductionFinalShown(productName: String) {
        transport.send("af_deduction_final_scrn", mapOf(
            "af_product_name" to productName
        ))
    }

    fun deductionFinalBackClicked(productName: String) {
        transport.send("af_deduction_final_button_tap", mapOf(
            "af_product_name" to productName
        ))
    }

    /**
     * Uses the pair overload of send with a fixed type of "ndfl", so no caller data goes into this
     * event or the next one.
     */
    fun onAbConnectClicked() {
        transport.send("af_product_sell_step2_ab_connect", "type" to "ndfl")
    }

    fun onAbSelected() {
        transport.send("af_product_sell_step2_ab_selected", "type" to "ndfl")
    }
}
