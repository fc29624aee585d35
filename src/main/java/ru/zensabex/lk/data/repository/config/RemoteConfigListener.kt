/*
 * Called once a Remote Config fetch completes, whether or not it succeeded.
 */
package ru.zensabex.lk.data.repository.config

interface RemoteConfigListener {

    fun onFetched()

}
