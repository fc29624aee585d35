/*
 * Decides which screen the app opens at launch, rebuilding a payment, requisites,
 * payment-confirmation or registration screen from the last screen saved in the screen repository.
 * The public invoke picks the screen and then loads the config for every result except Login.
 * getStartScreen sends users who should see onboarding there first. Otherwise it unwraps a saved
 * AttachDocument to its nested screen and maps the saved type to a TargetScreen, and any thrown
 * error falls back to Login. The builders share getProduct and a showRegistration flag computed
 * once from the two forms.
 */
package ru.zensabex.lk.domain.interactor

import android.util.Log
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.analytics.flow.NewClientFlow
import ru.zensabex.lk.data.storage.StorageScreenRepository
import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.LastOpenScreen
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.model.TargetScreen
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.ScreenRepository
import ru.zensabex.ui.utils.className

/**
 * Each dependency has a default, a StorageScreenRepository or a Koin lookup, so the class can be
 * built with no arguments.
 */
class GetStartScreenInteractor(
    private val screenRepository: ScreenRepository = StorageScreenRepository(),
    private val adsRepository: AdsRepository = get(AdsRepository::class.java),
    private val configProvider: ConfigProvider = get(ConfigProvider::class.java),
    private val firstStartAppDetector: FirstStartAppDetector = get(FirstStartAppDetector::class.java),
    private val newClientFlow: NewClientFlow = get(NewClientFlow::class.java),
    private val getOrderItemInteractor: GetOrderItemInteractor = get(GetOrderItemInteractor::class.java),
    private val authRepository: AuthRepository = get(AuthRepository::class.java),
    private val formRepository: FormRepository = get(FormRepository::class.java),
) {

    suspend operator fun invoke(): TargetScreen {
        val targetScreen = getStartScreen()
        // A Login result skips the config load; every other screen gets it before being returned.
        if (targetScreen !is TargetScreen.Login) {
            configProvider.get()
        }

        return targetScreen
    }

    private suspend fun getStartScreen(): TargetScreen {
        return try {
            // This check runs before the saved screen is read, so onboarding wins even when a
            // screen was saved.
            if (firstStartAppDetector.shouldShowOnboarding) {
                newClientFlow.onBeforeShow()

                configProvider.default

                return TargetScreen.Onboarding
            }

            // для AttachDocument восстанавливается вложенный экран, если он есть
            val savedScreen = screenRepository.getCurrentScreen()
                .let {
                    // An AttachDocument without a nested screen stays as itself, reaches the else
                    // branch below and yields Login.
                    if (it is LastOpenScreen.AttachDocument) {
                        return@let it.screen ?: it
                    }

                    return@let it
                }
            Log.i("StartScreen", "savedScreen: ${savedScreen?.className()}")
            // проверить не скипает ли пользователь регистрационные данные
            val registrationForm = formRepository.registrationForm
            val addressForm = formRepository.addressForm
            // отображать ли шаг регистрации
            val showRegistration = !(registrationForm.isSkippable && addressForm.isSkippable)

            // A null saved screen or any type not listed here opens Login.
            val targetScreen = when (savedScreen) {
                is LastOpenScreen.PaymentConfirmation -> getPaymentConfirmationScreen(savedScreen, showRegistration)
                is LastOpenScreen.Payment -> getPaymentScreen(savedScreen, showRegistration)
                is LastOpenScreen.Requisites -> getRequisites(savedScreen, showRegistration)
                is LastOpenScreen.Registration -> getForm(savedScreen)
                is LastOpenScreen.Onboarding -> TargetScreen.Onboarding
                else -> TargetScreen.Login
            }

            Log.i("StartScreen", "targetScreen: ${targetScreen.className()}")

            targetScreen
        } catch (ignored: Throwable) {
            TargetScreen.Login
        }
    }

    private suspend fun getPaymentScreen(current: LastOpenScreen.Payment, showRegistration: Boolean): TargetScreen {
        val product = getProduct(current.id)

        return TargetScreen.Payment(
            product = product,
            jwt = current.jwt,
            bankRequisite = current.bankRequisite,
            showRegistration = showRegistration
        )
    }

    private suspend fun getRequisites(
        current: LastOpenScreen.Requisites,
        showRegistration: Boolean
    ): TargetScreen {
        val product = getProduct(current.id)

        return TargetScreen.Requisites(
            product = product,
            jwt = current.jwt,
            showRegistration = showRegistration
        )
    }

    private suspend fun getPaymentConfirmationScreen(
        current: LastOpenScreen.PaymentConfirmation,
        showRegistration: Boolean,
    ): TargetScreen.PaymentConfirmation {
        // The order item request needs an access token, which is obtained by exchanging the saved
        // common JWT.
        val accessToken = authRepository.getAccessTokenByJwt(current.jwt.common).accessToken
        val item = getOrderItemInteractor(
            current.specId,
            current.request,
            current.amount,
            false,
            accessToken.value
        )

        // The guest order is rebuilt from the saved fields plus the freshly requested order item.
        val guestOrder = GuestOrder(
            current.phone,
            current.firstPurchase,
            current.publicOfficial,
            current.jwt,
            current.purchaseRequisites,
            item
        )

        return TargetScreen.PaymentConfirmation(
            order = guestOrder,
            product = getProduct(current.id),
            requisites = current.requisites,
            showRegistration = showRegistration,
        )
    }

    /**
     * Unlike the other builders, the registration screen takes only the product and no
     * showRegistration flag.
     */
    private suspend fun getForm(current: LastOpenScreen.Registration): TargetScreen {
        return TargetScreen.Registration(
            product = getProduct(current.id)
        )
    }

    private suspend fun getProduct(id: ProductId): PresignProduct {
        // Nothing is cached here, so each screen restore loads the product again by id.
        val product = adsRepository.getFullAdsProduct(id)

        return PresignProduct(product)
    }
}
