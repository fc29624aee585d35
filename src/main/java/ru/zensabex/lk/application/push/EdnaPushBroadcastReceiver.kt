/*
 * Handles Edna pushes, which arrive in two parts joined by message id. The short push's bundle is
 * parsed into PushMessageData and saved in PushDataRegistry. The long push's texts are then built
 * into notifications together with the data popped for the same id. OTP codes found in short
 * pushes go to OtpRepository on the app scope, a new device address goes to PushRepository, and
 * the other status callbacks only log.
 */
package ru.zensabex.lk.application.push

import android.content.Context
import android.os.Bundle
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.appScope
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.domain.repository.OtpRepository
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.util.AlfaTechLoggerImpl

/**
 * [RU]
 *
 * Ресивер, получает пуши от Edna.
 *
 * В этом же ресивере производится настройка нотификации с помощью [NotificationBuilder].
 * */
class EdnaPushBroadcastReceiver(
    pushDataRegistry: Lazy<PushDataRegistry> = lazy { get(clazz = PushDataRegistry::class.java) },
    pushRepository: Lazy<PushRepository> = lazy { get(clazz = PushRepository::class.java) },
    private val notificationBuilder: NotificationBuilder = NotificationBuilder(),
    otpRepository: Lazy<OtpRepository> = lazy { OtpRepositoryImpl() },
    globalScope: Lazy<CoroutineScope> = lazy { appScope },
) : PushBroadcastReceiver() {
    // Resolved on first use: a host may build the manifest's receivers before the application has started Koin.
    private val pushDataRegistry by pushDataRegistry
    private val pushRepository by pushRepository
    private val otpRepository by otpRepository
    private val globalScope by globalScope

    override fun onShortPushReceived(
        context: Context,
        messageId: String?,
        alert: String?,
        bundle: Bundle,
    ) {
        val pushMessageData = PushMessageData(bundle)
        // A null message id is saved under the empty key, so all pushes without an id share that
        // key.
        pushDataRegistry.save(key = messageId.orEmpty(), pushMessageData)
        // The code is sent in a coroutine that this callback does not wait for.
        pushMessageData.otpCode?.let { code ->
            globalScope.launch { otpRepository.dispatchCode(code = code) }
        }
    }

    /**
     * [RU]
     *
     * Когда приходит пуш, подтягиваем к нему сохранённые данные (если они есть)
     * и собираем всё в нотификацию.
     * */
    override fun onLongPushReceived(
        context: Context,
        pushMessages: List<PushMessage>,
    ): Boolean {
        // Each message becomes its own notification, paired with the data that onShortPushReceived
        // saved under its id.
        pushMessages.forEach { message ->
            notificationBuilder.build(
                context,
                title = message.shortMessage,
                text = message.fullMessage,
                data = pushDataRegistry.pop(messageId = message.messageId),
            )
        }

        // The badge is set to 1 whatever the number of messages.
        ShortcutBadger.applyCount(context, 1)

        return true
    }

    override fun messagesWereRead(messageIds: List<String>) {
        log("messagesWereRead - $messageIds")

        // Logs first, then keeps the library's default handling.
        super.messagesWereRead(messageIds)
    }

    override fun onDeviceAddressProblems(context: Context, errorCode: String) {
        log("onDeviceAddressProblems - $errorCode")
    }

    /**
     * [EN]
     *
     * Fires when push registration status has been changed.
     * */
    override fun onStatusChanged(context: Context, registrationId: String) {
        log("onStatusChanged - $registrationId")
    }

    override fun onDeviceAddressChanged(context: Context, newDeviceAddress: String) {
        log("onDeviceAddressChanged - $newDeviceAddress")
        // Among the status callbacks, only this one changes state: the new address is passed to
        // PushRepository.
        pushRepository.updateDeviceAddress(address = newDeviceAddress)
    }

    override fun onError(context: Context, errorMessage: String) {
        log("onError - $errorMessage")
    }

    private fun log(msg: String) {
        AlfaTechLoggerImpl.log(tag = TAG, message = msg)
    }
}
