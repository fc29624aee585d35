/*
 * Shuts down the chat SDK client by calling kill(true); the client is fetched lazily on the first
 * invoke.
 */
package ru.zensabex.lk.naumenchat.domain.interactor

import ru.weldalix.chat.chatsdk.ChatClient

class ChatClientDisposeInteractor() {
  private val client: ChatClient by lazy { ChatClient.get() }

  operator fun invoke() {
    client.kill(true)
  }
}
