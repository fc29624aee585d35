package ru.zensabex.data.pref

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

/**Wrapper for work with SharedPreferences.*/
class PreferencesHelper private constructor(val pref: SharedPreferences) {

    /** Retrieve a boolean value from the preferences.*/
    fun getBoolean(key: String, defValue: Boolean) = pref.getBoolean(key, defValue)

    /** Retrieve an int value from the preferences.*/
    fun getInt(key: String, defValue: Int) = pref.getInt(key, defValue)

    /** Retrieve a long value from the preferences.*/
    fun getLong(key: String, defValue: Long) = pref.getLong(key, defValue)

    /** Retrieve a String value from the preferences.*/
    fun getString(key: String, defValue: String? = null) = pref.getString(key, defValue)

    /** Set a boolean value in the preferences editor.*/
    fun setBoolean(key: String, value: Boolean) = pref.edit().putBoolean(key, value).apply()

    /** Set an int value in the preferences editor.*/
    fun setInt(key: String, value: Int) = pref.edit().putInt(key, value).apply()

    /** Set a long value in the preferences editor.*/
    fun setLong(key: String, value: Long) = pref.edit().putLong(key, value).apply()

    /** Set a String value in the preferences editor.*/
    fun setString(key: String, value: String?) = pref.edit().putString(key, value).apply()

    /** Check whether the preferences contain a preference.*/
    fun contain(key: String) = pref.contains(key)

    /**Delete specified key.*/
    fun removeKey(key: String) = pref.edit().remove(key).apply()

    /**Delete all data.*/
    fun clear() = pref.edit().clear().apply()

    /**
     * Each call builds a new wrapper. Every scope is its own preferences file, so clear() or
     * removeKey() on one scope leaves the others untouched. All setters commit with apply(): the
     * value is readable at once, and the disk write happens in the background.
     */
    companion object {

        /**Default shared preferences of the application.*/
        fun scopeUser(context: Context) =
            PreferencesHelper(PreferenceManager.getDefaultSharedPreferences(context))

        /**Preferences of the registration state.*/
        fun scopeReg(context: Context) = context.getInstance("registration")

        /**Preferences of CRM analytics.*/
        fun scopeCrm(context: Context) = context.getInstance("crm_analytics")

        /**Preferences of the application.*/
        fun scopeApp(context: Context) = context.getInstance("app")

        // The name selects the file, so two calls with the same name share data. MODE_PRIVATE
        // keeps the file to this app.
        private fun Context.getInstance(name: String) =
            PreferencesHelper(getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
