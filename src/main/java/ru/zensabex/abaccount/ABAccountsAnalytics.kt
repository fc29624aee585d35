/*
 * Turns screen and banner events of the account-connection flow into named analytics events sent
 * through AnalyticsTransport, some with one string parameter such as id, count or bannerType. Two
 * SecureActionAnalytics objects are built once at construction by create, each closing over the
 * transport and its own event names, and are exposed as properties for the signing flows. Banner
 * show and banner press events use the same bannerType values, so a shown banner and its press
 * carry the same value.
 */
package ru.zensabex.abaccount

import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

private const val ConnectBanner = "connect"

private const val OfferBanner = "offer"

class ABAccountsAnalytics(private val transport: AnalyticsTransport) {

    val paymentSecureActionAnalytics = create(
        success = "af_abaccount_payment_sign_success",
        error = "af_abaccount_payment_sign_error"
    )

    fun onMainScreenBannerAccountClick(index: Int) {
        // The list position is sent under the id key, the same key that onAbShowcaseProductClick
        // uses for product ids.
        transport.send("af_abaccount_press", id(index.toLong()))
    }

    val agreementSecureActionAnalytics = create(
        success = "af_abaccount_signconnection_success",
        error = "af_abaccount_signconnection_error",
        disclaimer = "af_abaccount_identification_agreement_press"
    )

    fun onAgreementAction() {
        transport.send("af_abaccount_connectscreen_continue")
    }

    fun onBankAgreementClick() {
        transport.send("af_abaccount_bank_agreement_press")
    }

    fun onWebviewShow() {
        transport.send("af_abaccount_webview_show")
    }

    fun onWebviewSuccess() {
        transport.send("af_abaccount_webview_success")
    }

    fun onWebviewError() {
        transport.send("af_abaccount_webview_error")
    }

    fun onWebviewClose() {
        transport.send("af_abaccount_webview_close")
    }

    fun onInfoScreenShow() {
        transport.send("af_abaccount_settings_show")
    }

    fun onABShowcaseRefillClick() {
        transport.send("af_abaccount_details_refill")
    }

    fun onAbShowcaseProductClick(id: ProductId) {
        transport.send("af_abaccount_details_ads_press", id(id.id))
    }

    fun onSuccessScreenShow(accountsCount: Int) {
        transport.send(
            "af_abaccount_connection_success",
            mapOf("count" to accountsCount.toString())
        )
    }

    fun onMainScreenBannerShow(status: ABAccountStatus) {
        // Loaded accounts report their own event and send no banner event.
        if (status is ABAccountStatus.Accounts) {
            transport.send("af_abaccount_accounts_loaded")
            return
        }

        // DontHaveBankAccount and UnsignedZensaBexAgreement both map to the offer banner; the when
        // is an expression with no else, so the Accounts branch stays listed to keep it exhaustive
        // although the early return makes it unreachable.
        val bannerType = when (status) {
            is ABAccountStatus.CreatingAccountInProgress -> "waiting"
            is ABAccountStatus.DontHaveBankAccount,
            is ABAccountStatus.UnsignedZensaBexAgreement -> OfferBanner
            is ABAccountStatus.UnsignedAlfaBankAgreement -> ConnectBanner
            is ABAccountStatus.Accounts -> throw AssertionError("checked above")
        }
        transport.send(
            "af_abaccount_banner_show",
            bannerType(bannerType)
        )
    }

    fun onConnectBannerClick() {
        onBannerPress(ConnectBanner)
    }

    fun onRegistrationBannerClick() {
        onBannerPress(OfferBanner)
    }

    private fun onBannerPress(type: String) {
        transport.send(
            "af_abaccount_banner_press",
            bannerType(type)
        )
    }

    private fun bannerType(type: String): Pair<String, String> = "bannerType" to type

    private fun id(id: Long): Pair<String, String> = "id" to id.toString()

    private fun create(
        success: String,
        error: String,
        disclaimer: String? = null
    ): SecureActionAnalytics {
        // The returned object keeps the given names; success and error always send their event.
        return object : SecureActionAnalytics {
            override fun onInvokeSecureActionSuccess() {
                transport.send(success)
            }

            override fun onSecureActionError() {
                transport.send(error)
            }

            override fun onSecureActionDisclaimerClicked() {
                // Without a disclaimer name, as for paymentSecureActionAnalytics, disclaimer
                // clicks send nothing.
                if (disclaimer != null) {
                    transport.send(disclaimer)
                }
            }
        }
    }
}
