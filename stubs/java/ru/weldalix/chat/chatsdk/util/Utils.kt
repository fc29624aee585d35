/*
 * Stand-in for the support-chat SDK's Utils (the SDK itself can't be had): the connectivity check
 * its ErrorResponseExt runs before sorting an error by code.
 */
package ru.weldalix.chat.chatsdk.util

import android.content.Context
import android.net.ConnectivityManager

object Utils {
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
