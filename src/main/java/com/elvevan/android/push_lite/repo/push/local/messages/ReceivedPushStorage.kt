package com.elvevan.android.push_lite.repo.push.local.messages

import android.content.SharedPreferences

class ReceivedPushStorage(sharedPreferences: SharedPreferences) : MessagesStorage(sharedPreferences, RECEIVED_PUSH_SET) {
    companion object {
        private const val RECEIVED_PUSH_SET = "ReceivedPushSet"
    }
}
