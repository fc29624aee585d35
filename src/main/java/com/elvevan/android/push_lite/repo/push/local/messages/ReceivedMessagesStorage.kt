package com.elvevan.android.push_lite.repo.push.local.messages

import android.content.SharedPreferences

class ReceivedMessagesStorage(sharedPreferences: SharedPreferences) : MessagesStorage(sharedPreferences, RECEIVED_MESSAGE_SET) {
    companion object {
        private const val RECEIVED_MESSAGE_SET = "ReceivedMessageSet"
    }
}
