/*
 * Serves client-status, account, OTP and payment calls by sending requests to the account API or
 * the CDN API and turning each response into domain values through the response converter. Three
 * results are read through properties backed by the simple store, so a stored value is returned
 * before any network call and a fetched value is written back. Signing the agreement and changing
 * visibility clear the affected stored values afterwards, so the next read fetches fresh data.
 */
package ru.zensabex.abaccount.data

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.model.ABCardStatus
import ru.zensabex.abaccount.domain.model.ABClient
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.model.abaccount.ABAccountsInfo
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import kotlin.coroutines.cancellation.CancellationException

internal class ApiABAccountRepository(
    private val converter: ResponseConverter,
    private val api: ABAccountApi,
    private val cdnApi: CdnABAccountApi,
    store: SimpleStore,
    private val callCache: ABCallCacheStorage
) : ABAccountRepository {

    /**
     * Accounts info is kept for 60 minutes (60 * 60 seconds).
     */
    private var accountsInfo: ABAccountsInfo? by StoreReadWriteProperty(store, key = "ab_accounts_info", lifetimeSeconds = 60 * 60L) {
        get("ab_accounts_info") as? ABAccountsInfo
    }
    private var status: ABClient? by StoreReadWriteProperty(store, key = "ab_status", lifetimeSeconds = -1L) {
        get("ab_status") as? ABClient
    }
    private var availableProducts: List<ProductId>? by StoreReadWriteProperty(store, key = "ab_products", lifetimeSeconds = -1L) {
        (get("ab_products") as? List<*>)?.filterIsInstance<ProductId>()
    }

    override suspend fun requestOtp(): Pair<ABReferenceId, MobilePhone?> {
        return converter.convert(api.requestOtp("account-ab"))
    }

    override suspend fun resendCode(referenceId: ABReferenceId) {
        converter.convertResult(api.resendCode(ResendOtpRequest(referenceId.value)))
    }

    override suspend fun signOtpAgreement(refId: ABReferenceId, code: String) {
        converter.convertResult(api.signOtpAgreement(OtpRequest(refId.value, code)))

        // Cleared only after the agreement call returns, so the next getStatus and
        // getClientAccountsInfo go to the network instead of returning data stored before signing.
        accountsInfo = null
        status = null
    }

    override suspend fun getStatus(): ABClient {
        return status
            ?: callCache.status.joinPreviousOrRun {
                api.getStatus().let { converter.convert<ABClient>(it).apply { cacheIfNeeded(this) } }
            }
    }

    // Only a finished client (no questionnaire pending, card ready) is kept in the store
    private fun cacheIfNeeded(actualStatus: ABClient) {
        if (actualStatus.questionnaireLink == null && actualStatus.cardStatusCode == ABCardStatus.READY) {
            status = actualStatus
        }
    }

    override suspend fun getClientAccountsInfo(): ABAccountsInfo {
        // On a miss, the converted response is stored with the one-hour lifetime before it is
        // returned.
        return accountsInfo ?: converter.convert<ABAccountsInfo>(api.getClientAccountsInfo()).apply { accountsInfo = this }
    }

    override suspend fun requestPaymentOtp(
        identifier: RequestIdentifier,
        number: ABAccountNumber,
        amount: Money
    ): ABReferenceId {
        val request = ABPaymentRequest(identifier, number.value, amount)
        // Fund identifiers use the fund OTP endpoint and all others use the contract endpoint;
        // both take the same request body.
        val requested = when {
            identifier.isFund -> api.requestOtpFundPayment(request)
            else -> api.requestOtpContractPayment(request)
        }
        return converter.convert(requested)
    }

    override suspend fun confirmPayment(code: String, referenceId: ABReferenceId, isFund: Boolean) {
        converter.convertResult(api.confirmPayment(ConfirmPaymentRequest(code, referenceId.value, isFund)))
    }

    override suspend fun getAbPaymentBlacklistProducts(): List<ProductId> {
        // A failed blacklist fetch falls back to an empty list, which is not written to the store,
        // so later calls retry the request.
        return availableProducts
            ?: try {
                converter.convert<List<ProductId>>(cdnApi.getProductsBlacklist())
                    .apply { availableProducts = this }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch-all below cannot turn a cancelled
                // coroutine into an empty result.
                throw e
            } catch (ignored: Throwable) {
                emptyList()
            }
    }

    override suspend fun changeVisibility(visibility: ABAccountsVisibility, hideAccounts: Set<ABAccountNumber>) {
        converter.convertResult(api.hideABAccounts(HideABAccountsRequest(visibility, hideAccounts.map { it.value }.toSet())))

        // Clears the stored accounts info so the next read reflects the new visibility.
        accountsInfo = null
    }
}
