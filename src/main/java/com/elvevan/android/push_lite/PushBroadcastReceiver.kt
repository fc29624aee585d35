package com.elvevan.android.push_lite

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.proxy.ProxyDispatcher
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

/**
 * Subclasses get each broadcast below through the open and abstract hooks. Every sender limits
 * delivery to the sending app's own package and to receivers holding the permission built from
 * permissionPrefix.
 */
abstract class PushBroadcastReceiver : BroadcastReceiver() {

    companion object {
        protected const val BASE_NAMESPACE = "com.pushserver.android."
        /**
         * The receive permission is permissionPrefix followed by this suffix. For example,
         * "com.example.app" gives "com.example.app.permission.pushserver.RECEIVE".
         */
        protected const val PERMISSION_POSTFIX = ".permission.pushserver.RECEIVE"

        /**
         * Action to notify about new short push message received.
         *
         */
        protected const val ACTION_NEW_PUSH_MESSAGE =
            BASE_NAMESPACE + "NEW_PUSH_MESSAGE_EVENT"

        /**
         * Action to hide push notification.
         *
         */
        protected const val ACTION_HIDE_PUSH_MESSAGE =
            BASE_NAMESPACE + "HIDE_PUSH_MESSAGE_EVENT"

        /**
         * Action to notify about new receiver id.
         */
        protected const val ACTION_RECEIVER_CHANGED =
            BASE_NAMESPACE + "RECEIVER_CHANGED_EVENT"

        /**
         * Action to notify about error.
         */
        protected const val ACTION_ERROR = BASE_NAMESPACE + "ERROR_EVENT"

        /**
         * Action to notify about new device's address.
         */
        protected const val ACTION_DEVICE_ADDRESS_CHANGED =
            BASE_NAMESPACE + "DEVICE_ADDRESS_CHANGED_EVENT"

        /**
         * Action to notify about long messages receive.
         */
        protected const val ACTION_LONG_MESSAGES_RECEIVED =
            BASE_NAMESPACE + "LONG_MESSAGES_RECEIVED"

        /**
         * Action that notify about messages was read.
         */
        protected const val ACTION_MESSAGES_WERE_READ =
            BASE_NAMESPACE + "MESSAGES_WERE_READ"

        /**
         * Key of string data such as alert, messageId and receiverId.
         */
        protected const val KEY_MESSAGE_ID = "key.message.id"
        protected const val KEY_NEW_PUSH_MESSAGE = "key.new.push.message"
        protected const val KEY_RECEIVER_ID = "key.receiver.id"
        /**
         * Holds a device token on success, or an error code when KEY_FAILED_TOKEN is true.
         */
        protected const val KEY_NEW_DEVICE_ADDRESS = "key.new.device.address"
        protected const val KEY_FAILED_TOKEN = "key.failed.token"

        /**
         * Key of push action.
         */
        protected const val KEY_PUSH_ACTION = "key.push.action"

        /**
         * Key of Bundle object with parameters of push.
         */
        protected const val KEY_NEW_PUSH_PARAMETERS = "key.new.push.parameters"

        /**
         * Key of error message.
         */
        protected const val KEY_ERROR = "key.error"

        /**
         * Key of list of long messages
         */
        protected const val KEY_MESSAGES = "key.messages"

        /**
         * Key of list of messages ids that were read
         */
        protected const val KEY_MESSAGE_WERE_READ = "key.messages.were.read"

        /**
         * Send a new short message (simplified push notification) to receivers.
         *
         * @param context an instance of Context that sends the push.
         * @param permissionPrefix prefix of the receive permission.
         * @param messageId message identifier. This field may be `null`.
         * @param alertText message alert. This field may be `null`.
         * @param parameters a Bundle with all parameters of push.
         */
        fun sendNewPushMessage(
            context: Context,
            permissionPrefix: String,
            messageId: String?,
            alertText: String?,
            parameters: Bundle?
        ) {

            val intent = Intent(ACTION_NEW_PUSH_MESSAGE)
            intent.putExtra(KEY_MESSAGE_ID, messageId)
            intent.putExtra(KEY_NEW_PUSH_MESSAGE, alertText)
            intent.putExtra(KEY_NEW_PUSH_PARAMETERS, parameters)
            // setPackage keeps the broadcast inside this app, and the permission argument further
            // restricts which receivers get it.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Hide push notification if is exists.
         *
         * @param context an instance of Context that send the hide command.
         * @param permissionPrefix prefix of the receive permission.
         * @param pushAction push action to save information about interaction with the push.
         */
        @Suppress("unused")
        fun hideMessage(context: Context, permissionPrefix: String, pushAction: PushAction?) {
            val intent = Intent(ACTION_HIDE_PUSH_MESSAGE)
            // A null action is sent as is and ignored on receipt.
            intent.putExtra(KEY_PUSH_ACTION, pushAction)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Send new registration id for current devices.
         *
         * @param context an instance of Context that send `id` value.
         * @param permissionPrefix prefix of the receive permission.
         * @param id new receiver id.
         */
        @Suppress("unused")
        fun sendNewReceiverId(context: Context, permissionPrefix: String, id: String?) {
            val intent = Intent(ACTION_RECEIVER_CHANGED)
            intent.putExtra(KEY_RECEIVER_ID, id)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Send error string that occurred in service
         *
         * @param context an instance of Context that send `error` value.
         * @param permissionPrefix prefix of the receive permission.
         * @param error error message.
         */
        fun sendError(context: Context, permissionPrefix: String?, error: String?) {
            val intent = Intent(ACTION_ERROR)
            intent.putExtra(KEY_ERROR, error)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Send new device token string
         *
         * @param context an instance of Context that send new device token
         * @param permissionPrefix prefix of the receive permission.
         * @param token string representation of new device's address for current deviceId
         */
        fun sendDeviceAddressUpdated(context: Context, permissionPrefix: String, token: String?) {
            val intent = Intent(ACTION_DEVICE_ADDRESS_CHANGED)
            intent.putExtra(KEY_NEW_DEVICE_ADDRESS, token)
            // Success and failure share one action. This flag is what tells onReceive which hook
            // to call.
            intent.putExtra(KEY_FAILED_TOKEN, false)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        fun sendDeviceAddressUpdateFailed(context: Context, permissionPrefix: String, code: String?) {
            val intent = Intent(ACTION_DEVICE_ADDRESS_CHANGED)
            // The error code goes under the device-address key, so the receiving side must check
            // KEY_FAILED_TOKEN before treating the value as a token.
            intent.putExtra(KEY_NEW_DEVICE_ADDRESS, code)
            intent.putExtra(KEY_FAILED_TOKEN, true)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Saving list of long latest not read messages
         *
         * @param context an instance of Context that sends the messages
         * @param permissionPrefix prefix of the receive permission.
         * @param pushMessages list of received long messages
         */
        fun saveMessages(context: Context, permissionPrefix: String, pushMessages: ArrayList<PushMessage>?) {
            val intent = Intent(ACTION_LONG_MESSAGES_RECEIVED)
            intent.putParcelableArrayListExtra(KEY_MESSAGES, pushMessages)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

        /**
         * Send list of latest already read messages
         *
         * @param context an instance of Context that sends the read message ids
         * @param permissionPrefix prefix of the receive permission.
         * @param messageIds ids of messages that were read
         */
        fun messagesWereRead(context: Context, permissionPrefix: String, messageIds: List<String>) {
            val intent = Intent(ACTION_MESSAGES_WERE_READ)
            // putStringArrayListExtra only accepts an ArrayList, so the list is copied into one.
            intent.putStringArrayListExtra(KEY_MESSAGE_WERE_READ, ArrayList(messageIds))
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, permissionPrefix + PERMISSION_POSTFIX)
        }

    }

    private var proxyDispatcher: ProxyDispatcher? = null


    override fun onReceive(context: Context, intent: Intent) {
        // A dispatcher bound to this broadcast's context is created before dispatching, so the
        // hooks below can forward through it. Hooks called outside onReceive find it null and skip
        // forwarding.
        proxyDispatcher = LiteProxyDispatcher(context)
        val action = intent.action
        Logger.d("onReceive: %s", action)
        if (ACTION_NEW_PUSH_MESSAGE == action) {
            val params = intent.getBundleExtra(KEY_NEW_PUSH_PARAMETERS)
            // A short push without a parameters bundle is dropped, because onShortPushReceived
            // requires a non-null bundle.
            if (params != null) {
                onShortPushReceived(
                    context,
                    intent.getStringExtra(KEY_MESSAGE_ID),
                    intent.getStringExtra(KEY_NEW_PUSH_MESSAGE),
                    params
                )
            }

        } else if (ACTION_RECEIVER_CHANGED == action) {
            Logger.d("onStatusChanged")
            val receiverId = intent.getStringExtra(KEY_RECEIVER_ID)
            // A missing receiver id is ignored, because onStatusChanged takes a non-null id.
            if (receiverId != null) {
                onStatusChanged(context, receiverId)
            }
        } else if (ACTION_DEVICE_ADDRESS_CHANGED == action) {
            val newDeviceAddress = intent.getStringExtra(KEY_NEW_DEVICE_ADDRESS)
            // A missing flag counts as success, so the value is handed to onDeviceAddressChanged.
            val isFailed = intent.getBooleanExtra(KEY_FAILED_TOKEN, false)
            if (!isFailed) {
                Logger.d("onDeviceAddressChanged")
                if (newDeviceAddress != null) onDeviceAddressChanged(context, newDeviceAddress)
            } else {
                Logger.d("onDeviceAddressProblems")
                if (newDeviceAddress != null) onDeviceAddressProblems(context, newDeviceAddress)
            }

        } else if (ACTION_ERROR == action) {
            val error = intent.getStringExtra(KEY_ERROR)
            Logger.d("onError: $error")
            // onError is always called, even with no error extra, and then receives a fixed
            // fallback text.
            onError(context, error ?: "undefined error")

        } else if (ACTION_LONG_MESSAGES_RECEIVED == action) {
            // A missing list, or any exception while reading the parcelables, becomes an empty
            // list. onLongPushReceived is still called in both cases.
            val messages: List<PushMessage> = try {
                intent.getParcelableArrayListExtra(KEY_MESSAGES) ?: emptyList()
            } catch (e: Exception) {
                Logger.d(e, "ParcelableArrayList data caused exception:")
                emptyList()
            }
            val result = onLongPushReceived(context, messages)
            // The storage result is only logged and changes nothing else here.
            Logger.d("saveMessages result: %s", result)

        } else if (ACTION_MESSAGES_WERE_READ == action) {
            val messageReadIds = intent.getStringArrayListExtra(KEY_MESSAGE_WERE_READ)
            if (messageReadIds != null) {
                messagesWereRead(messageReadIds)
            }
        } else if (ACTION_HIDE_PUSH_MESSAGE == action) {
            val pushAction = intent.getParcelableExtra<PushAction>(KEY_PUSH_ACTION)
            if (pushAction != null) {
                onHideByAction(pushAction)
            }
        }
    }


    /**
     * Will be called when a new short push is received.
     *
     * @param context   an instance of Context that receive push.
     * @param messageId message identifier. This field may be `null`.
     * @param alert     message alert. This field may be `null`.
     * @param bundle    a Bundle with all parameters of push.
     */
    protected open fun onShortPushReceived(
        context: Context,
        messageId: String?,
        alert: String?,
        bundle: Bundle
    ) {
        // The log line includes the alert text and every bundle entry.
        Logger.d("onShortPushReceived with alert: $alert\nmessageId: $messageId\nbundle: $bundle")
        proxyDispatcher?.onShortPushReceived(context, messageId, alert, bundle)
    }

    /**
     * Will be called when a new push is received.
     *
     * @param context           an instance of Context that receive push.
     * @param pushMessages list of just received latest lite push messages
     * @return status indicating if all given push messages were stored successfully
     */
    protected open fun onLongPushReceived(
        context: Context,
        pushMessages: List<PushMessage>
    ): Boolean {
        // The messages are forwarded to the dispatcher. This base version does not store them
        // itself, so it reports false.
        proxyDispatcher?.onLongPushReceived(pushMessages)
        return false
    }

    /**
     * Will be called when messages were read
     * @param messageIds List<String> list of received message id
     */
    protected open fun messagesWereRead(messageIds: List<String>) {
        // Only logs. Overrides decide what to do with the read ids.
        Logger.d("messagesWereRead: $messageIds")
    }

    /**
     * Will be called when a push notification should be hidden (see [Companion.hideMessage]).
     *
     * @param pushAction action with notification id that has been received
     */
    protected open fun onHideByAction(pushAction: PushAction) {
        Logger.d("onHideByAction with pushAction: $pushAction")
        proxyDispatcher?.onHideByAction(pushAction)
    }

    /**
     * Will be called when the receiver id has changed.
     *
     * @param context      an instance of Context that send `registrationId`.
     * @param registrationId identifier of the device for sending notifications.
     */
    protected abstract fun onStatusChanged(context: Context, registrationId: String)

    /**
     * Will be called when service has failed with some error.
     *
     * @param context      an instance of Context that send `errorMessage`.
     * @param errorMessage error description.
     */
    protected abstract fun onError(context: Context, errorMessage: String)

    /**
     * Receives the token sent by sendDeviceAddressUpdated. It is only called when that token is
     * not null.
     */
    protected abstract fun onDeviceAddressChanged(context: Context, newDeviceAddress: String)
    /**
     * Receives the code sent by sendDeviceAddressUpdateFailed. It is only called when that code is
     * not null.
     */
    protected abstract fun onDeviceAddressProblems(context: Context, errorCode: String)

}
