/*
 * Supplies the encrypted SharedPreferences for the "auth_secret" file, with keys encrypted by
 * AES256-SIV and values by AES256-GCM under a master key in the Android keystore. If the first
 * open throws GeneralSecurityException, the default master key entry and the preferences file are
 * both deleted and the open is tried once more. A failure on that retry is not caught and reaches
 * the caller.
 */
package ru.zensabex.lk.security

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.GeneralSecurityException
import java.security.KeyStore

class EncryptedSharedPrefs(
    private val appContext: Context
) {
    /**
     * "Destructively" means recovery discards every value stored in the file.
     */
    fun createEncryptedSharedPrefDestructively(): SharedPreferences {
        return try {
            createEncryptedSharedPref(FILE_NAME, appContext)
        } catch (e: GeneralSecurityException) {
            // Unreadable storage: drop the master key and the file, then start over
            deleteMasterKeyEntry()
            deleteExistingPref(FILE_NAME, appContext)
            // Runs only after both deletions, so a fresh key and an empty file are created
            // together.
            createEncryptedSharedPref(FILE_NAME, appContext)
        }
    }

    private fun deleteMasterKeyEntry() {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
            // MasterKey.Builder without an explicit alias uses this default alias, so this removes
            // the exact key that createEncryptedSharedPref builds.
            deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        }
    }

    private fun deleteExistingPref(
        fileName: String,
        context: Context
    ) {
        context.deleteSharedPreferences(fileName)
    }

    private fun deleteExistingPrefV2(
        fileName: String,
        context: Context
    ) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    private fun createEncryptedSharedPref(
        fileName: String,
        context: Context
    ): SharedPreferences {
        val masterKeyAlias = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .setUserAuthenticationRequired(false)
            .build()
        // Deterministic AES256-SIV on key names lets the same key name be found again, while
        // values get randomized AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}

internal const val FILE_NAME = "auth_secret"
