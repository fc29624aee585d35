/*
 * Stand-in for the support-chat SDK's chat screen (the SDK itself can't be had). A plain screen:
 * the conversation the chat service keeps (re-read a few seconds after each reading), a text field and a send
 * button. Sending posts the message through ChatApi and shows the conversation the service then
 * returns; failures show the service's error text.
 */
package ru.weldalix.chat.chatsdk.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import ru.weldalix.chat.chatsdk.ChatClient
import ru.weldalix.chat.chatsdk.chatapi.ChatApi
import ru.weldalix.chat.chatsdk.chatapi.config.Config
import ru.weldalix.chat.chatsdk.chatapi.model.AuthData
import java.util.concurrent.Executors

class ChatFragment : Fragment() {

    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private var api: ChatApi? = null
    private var messagesView: LinearLayout? = null
    private var errorView: TextView? = null
    private val onKill: () -> Unit = { handler.post { stopPolling() } }

    /** Reads the conversation, and again a few seconds after the answer has come (never two reads waiting at once). */
    private val poll = object : Runnable {
        override fun run() {
            load({ it.getMessages() }) { handler.postDelayed(this, POLL_MS) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        api = ChatApi(
            config = Config(
                args.getString(BASE_HTTP).orEmpty(),
                args.getString(BASE_WS).orEmpty(),
                args.getLong(ACCOUNT_ID),
            ),
            authData = AuthData(
                crmId = args.getString(CRM_ID).orEmpty(),
                data = args.getBundle(AUTH_DATA)?.let { data -> data.keySet().associateWith { data.getString(it).orEmpty() } },
            ),
            appToken = args.getString(APP_TOKEN).orEmpty(),
            appPushId = args.getString(APP_PUSH_ID).orEmpty(),
        ).also { ChatClient.get().api = it }
        ChatClient.get().addKillListener(onKill)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val messages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val error = TextView(context).apply { visibility = View.GONE }
        val input = EditText(context)
        val send = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_send) }
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.setText("")
                load({ it.sendMessage(text) })
            }
        }
        messagesView = messages
        errorView = error
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ScrollView(context).apply { addView(messages) }, LinearLayout.LayoutParams(MATCH, 0, 1f))
            addView(error)
            addView(LinearLayout(context).apply {
                addView(input, LinearLayout.LayoutParams(0, WRAP, 1f))
                addView(send)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        handler.post(poll)
    }

    override fun onStop() {
        stopPolling()
        super.onStop()
    }

    override fun onDestroy() {
        ChatClient.get().removeKillListener(onKill)
        executor.shutdown()
        super.onDestroy()
    }

    private fun stopPolling() = handler.removeCallbacks(poll)

    /** Runs the call off the main thread, then shows its messages or its error. */
    private fun load(call: (ChatApi) -> ChatApi.Answer, then: () -> Unit = {}) {
        val chatApi = api ?: return
        if (executor.isShutdown) return
        executor.execute {
            val answer = call(chatApi)
            handler.post {
                if (view != null) show(answer)
                // the next reading only while the screen is started and its session is open
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && ChatClient.get().api != null) then()
            }
        }
    }

    private fun show(answer: ChatApi.Answer) {
        val error = errorView ?: return
        val messages = messagesView ?: return
        answer.error?.let {
            error.text = it.error ?: it.code?.toString().orEmpty()
            error.visibility = View.VISIBLE
            return
        }
        error.visibility = View.GONE
        messages.removeAllViews()
        answer.messages.orEmpty().forEach { message ->
            messages.addView(TextView(requireContext()).apply {
                text = message.text
                tag = message.author
                textAlignment = if (message.author == AUTHOR_CLIENT) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
            })
        }
    }

    companion object {
        /** The author of the client's own messages; the operator's carry another. */
        const val AUTHOR_CLIENT = "client"
        private const val POLL_MS = 5_000L
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private const val BASE_HTTP = "baseHttp"
        private const val BASE_WS = "baseWs"
        private const val ACCOUNT_ID = "multiAccountId"
        private const val CRM_ID = "crmId"
        private const val AUTH_DATA = "authData"
        private const val APP_TOKEN = "appToken"
        private const val APP_PUSH_ID = "appPushId"

        fun newInstance(authData: AuthData, config: Config, appToken: String, appPushId: String): ChatFragment =
            ChatFragment().apply {
                arguments = Bundle().apply {
                    putString(BASE_HTTP, config.baseHttp)
                    putString(BASE_WS, config.baseWs)
                    putLong(ACCOUNT_ID, config.multiAccountId)
                    putString(CRM_ID, authData.crmId)
                    putBundle(AUTH_DATA, Bundle().apply { authData.data?.forEach { (key, value) -> putString(key, value) } })
                    putString(APP_TOKEN, appToken)
                    putString(APP_PUSH_ID, appPushId)
                }
            }
    }
}
