/*
 * Saves the screen the user last had open into preferences and rebuilds it later.
 * saveCurrentScreen unwraps an AttachDocument wrapper, keeps the wrapper as a separate flag,
 * writes an int screen code, and stores that screen's fields in delegated preferences and
 * StorageProvider instances. getCurrentScreen reads the code back, rebuilds the matching screen,
 * and returns null if any required field is missing. It then wraps the result in AttachDocument
 * again when the flag is set. A screen with no matching branch, including null, clears every
 * stored field.
 */
package ru.zensabex.lk.data.storage

import android.util.Log
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.StorageProvider
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.float
import ru.zensabex.data.pref.int
import ru.zensabex.data.pref.productId
import ru.zensabex.data.pref.string
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.domain.LastOpenScreen
import ru.zensabex.lk.domain.repository.ScreenRepository
import ru.zensabex.ui.utils.className

/**
 * Each default argument builds its provider from the same storage, so all restored values come
 * from one preferences scope.
 */
class StorageScreenRepository(
    storage : PreferencesHelper = PreferencesHelper.scopeReg(AppMain.context),
    private val adsRepository : AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val purchaseRequestProvider : StorageProvider<PurchaseRequest?> = PurchaseRequestStorageProvider(storage),
    private val jwtTokensProvider : StorageProvider<JwtTokens?> = JwtTokensStorageProvider(storage),
    private val requisiteProvider : StorageProvider<SaleDestination?> = RequisitesStorageProvider(storage),
    private val purchaseProvider : StorageProvider<PurchaseStorageProvider.PurchaseDto?> = PurchaseStorageProvider(storage),
    private val purchaseRequisitesProvider : StorageProvider<PurchaseRequisites?> = PurchaseRequisitesStorageProvider(storage),
) : ScreenRepository {
    /**
     * The default -1 matches no screen code, so getCurrentScreen returns null until a screen has
     * been saved.
     */
    private var screenStorage by storage.pref.int("last_screen", -1)
    private var productId: ProductId? by storage.pref.productId("last_screen_product_identifier")
    /**
     * Clearing writes -1f, not the 0f default, so getOrderScreen's `amount >= 0` check rejects a
     * cleared amount. An amount that was never written reads as 0f and passes that check.
     */
    private var amount by storage.pref.float("last_screen_amount", 0f)
    private var phone: String? by storage.pref.string("last_screen_phone", null)
    private var isAdditional by storage.pref.bool("last_screen_is_additional", false)
    private var publicOfficial by storage.pref.string("last_screen_offer_public_official", null)
    private var attachDocs by storage.pref.bool("last_screen_docs", false)

    override fun saveCurrentScreen(source: LastOpenScreen?) {
        // An AttachDocument wrapper is not stored itself: its inner screen is saved and the flag is kept separately
        val needAttachFiles = source is LastOpenScreen.AttachDocument
        // For AttachDocument(Payment) the inner Payment is saved and attachDocs becomes true. A
        // bare Payment sets attachDocs to false.
        val attachScreen = source as? LastOpenScreen.AttachDocument
        val screen = attachScreen?.screen ?: source

        // The check runs before any write, so a Stub (wrapped or not) leaves every stored value,
        // including attachDocs, unchanged.
        if (screen is LastOpenScreen.Stub) {
            Log.i("StartScreen", "skip")
            return
        }
        Log.i("StartScreen", "save screen ${source?.className()} (${screen?.className()})")

        // This is written before the when, so it is already updated if the AttachDocument branch
        // below throws.
        attachDocs = needAttachFiles

        // Each branch overwrites only the fields its screen needs. Values left over from an
        // earlier save can remain, but getCurrentScreen reads only the fields for the saved code.
        when (screen) {
            is LastOpenScreen.Payment -> {
                screenStorage = SCREEN_PAYMENT
                jwtTokensProvider.save(screen.jwt)
                requisiteProvider.save(screen.bankRequisite)
                productId = screen.id
            }
            is LastOpenScreen.Requisites -> {
                screenStorage = SCREEN_REQUISITES
                jwtTokensProvider.save(screen.jwt)
                productId = screen.id
            }
            is LastOpenScreen.PaymentConfirmation -> {
                screenStorage = SCREEN_PAYMENT_CONFIRMATION
                savePaymentScreen(screen)
            }
            is LastOpenScreen.Onboarding -> {
                screenStorage = SCREEN_NEW_CLIENT_WITH_PHONE
            }
            is LastOpenScreen.AttachDocument -> {
                // Reached only when an AttachDocument wraps another AttachDocument, because a
                // single wrapper was already unwrapped above.
                error("должен сохраняться вложенный экран")
            }
            is LastOpenScreen.Registration -> {
                screenStorage = SCREEN_FORM
                productId = screen.id
            }
            else -> {
                screenStorage = -1
                productId = null
                amount = -1f
                isAdditional = false
                phone = null
                publicOfficial = null
                purchaseProvider.save(null)
                purchaseRequestProvider.save(null)
                requisiteProvider.save(null)
                purchaseRequisitesProvider.save(null)
                jwtTokensProvider.save(null)
            }
        }
    }

    override suspend fun getCurrentScreen(): LastOpenScreen? {
        val screen: LastOpenScreen? = when (screenStorage) {
            SCREEN_PAYMENT -> getPaymentScreen()
            SCREEN_REQUISITES -> getRequisitesScreen()
            SCREEN_PAYMENT_CONFIRMATION -> getOrderScreen()
            // This return leaves getCurrentScreen directly, so no AttachDocument wrapping is
            // applied. The result is null either way.
            SCREEN_FORM -> LastOpenScreen.Registration(productId ?: return  null)
            SCREEN_NEW_CLIENT_WITH_PHONE -> LastOpenScreen.Onboarding
            else -> null
        }
        // Wrapping only a non-null screen keeps a stale attachDocs flag from producing
        // AttachDocument(null).
        return if (attachDocs && screen != null) LastOpenScreen.AttachDocument(screen)
        else screen
    }

    private fun getPaymentScreen(): LastOpenScreen.Payment? {
        val id = productId ?: return null
        val tokens = jwtTokensProvider.load() ?: return null
        // The requisite may be null. Only the product id and the tokens are required for a
        // Payment.
        val requisite = requisiteProvider.load()
        return LastOpenScreen.Payment(
            id = id,
            jwt = tokens,
            bankRequisite = requisite
        )
    }

    private fun getRequisitesScreen(): LastOpenScreen.Requisites? {
        return LastOpenScreen.Requisites(
            id = productId ?: return null,
            jwt = jwtTokensProvider.load() ?: return null
        )
    }

    /**
     * This needs the id, request, phone, non-negative amount and tokens. Purchase requisites,
     * first purchase and requisites may be missing.
     */
    private suspend fun getOrderScreen(): LastOpenScreen.PaymentConfirmation? {
        val id = productId ?: return null
        val request = purchaseRequestProvider.load() ?: return null
        val phone = phone?.let(::createMobilePhone) ?: return null
        // The amount goes back through Float, so a saved 0.1 comes back as 0.10000000149011612.
        val amount = if (amount >= 0) Money(amount = amount.toDouble()) else return null
        val isAdditionalOffer = isAdditional
        val purchaseRequisites = purchaseRequisitesProvider.load()
        val jwt = jwtTokensProvider.load() ?: return null
        return LastOpenScreen.PaymentConfirmation(
            id = id,
            amount = amount,
            request = request,
            phone = phone,
            firstPurchase = purchaseProvider.load()?.getPurchase(),
            publicOfficial = publicOfficial,
            jwt = jwt,
            purchaseRequisites = purchaseRequisites,
            isAdditionalOffer = isAdditionalOffer,
            requisites = requisiteProvider.load()
        )
    }

    /**
     * The display name, image and type come from adsRepository. The id, payment type, amount and
     * currency come from the stored DTO.
     */
    private suspend fun PurchaseStorageProvider.PurchaseDto.getPurchase() : GuestOrder.Purchase {
        val product = adsRepository.getShortProduct(id)
        return GuestOrder.Purchase(
            displayName = product.displayName,
            image = product.image,
            type = product.type,
            id = id,
            paymentType = paymentType,
            money = Money(amount, currency = currency)
        )
    }

    private fun savePaymentScreen(screen: LastOpenScreen.PaymentConfirmation) {
        // Stored as Float, so amounts are narrowed from the Double held in Money.
        amount = screen.amount.amount.toFloat()
        // The canonical form is what createMobilePhone parses again in getOrderScreen.
        phone = screen.phone.canonical
        purchaseRequestProvider.save(screen.request)
        // A null firstPurchase saves null, which clears any earlier stored purchase.
        purchaseProvider.save(screen.firstPurchase?.let { PurchaseStorageProvider.PurchaseDto(purchase = it) })
        isAdditional = screen.isAdditionalOffer
        publicOfficial = screen.publicOfficial
        jwtTokensProvider.save(screen.jwt)
        purchaseRequisitesProvider.save(screen.purchaseRequisites)
        productId = screen.id
    }
}

/**
 * These codes are persisted as ints, so changing a value makes screens saved earlier restore as a
 * different screen or as none.
 */
private const val SCREEN_REQUISITES = 11

private const val SCREEN_PAYMENT = 10

private const val SCREEN_NEW_CLIENT_WITH_PHONE = 6

private const val SCREEN_FORM = 3

private const val SCREEN_PAYMENT_CONFIRMATION = 2
