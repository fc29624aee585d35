/*
 * Reads the device advertising id on the IO dispatcher, then stores it in the app context on the
 * main dispatcher. If the lookup throws or yields null, a random UUID string is stored instead.
 */
package ru.zensabex.lk.domain.interactor

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zensabex.lk.domain.AppContext

class UpdateFirebaseIdInteractor(
    private val appContext: AppContext,
) {

    suspend operator fun invoke(context: Context) {
        val id = getId(context)
        withContext(Dispatchers.Main) {
            appContext.advertisingId = id
        }
    }

    private suspend fun getId(context: Context): String {
        return withContext(Dispatchers.IO) {
            // Falls back to a random id when the advertising id is unavailable
            runCatching {
                // The !! turns a null id into an exception, so runCatching falls back to the UUID.
                // The UUID argument is built on every call, even when it goes unused.
                AdvertisingIdClient.getAdvertisingIdInfo(context).id!!
            }.getOrDefault(UUID.randomUUID().toString())
        }
    }
}
