package ru.zensabex.lk.exchange.presentation.du.confirmation

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.navigation.args.OperationsFinalArgs

/**
 * One-shot navigation events from the confirmation view model. Each payload carries everything the
 * next screen needs.
 */
sealed class DuExchangeConfirmationViewEvent {

    /**
     * Закрытие экрана
     */
    object GoBack : DuExchangeConfirmationViewEvent()

    /**
     * Переход к показу дисклеймера
     * @property disclaimerId идентификатор дисклеймера
     */
    class ShowDisclaimer(val disclaimerId: DisclaimerId) : DuExchangeConfirmationViewEvent()

    /**
     * Переход к вводу кода
     * @property action данные действия
     */
    class ShowOtp(val action: SecureAction.DuExchange) : DuExchangeConfirmationViewEvent()

    /**
     * Показ завершающего экрана
     * @property result данные по результату успеха
     */
    class ShowSuccess(val result: OperationsFinalArgs.DuExchange) : DuExchangeConfirmationViewEvent()
}
