/*
 * One-off events that the chat screen's view model sends to its fragment.
 */
package ru.zensabex.lk.naumenchat.ui

sealed class AlfaChatViewEvent {
    object ShowBottomMessage : AlfaChatViewEvent()
}
