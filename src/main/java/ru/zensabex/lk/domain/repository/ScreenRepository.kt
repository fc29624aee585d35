/*
 * Reads the last open screen, which may be null, and saves one without suspending.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.LastOpenScreen

interface ScreenRepository {

    suspend fun getCurrentScreen(): LastOpenScreen?

    fun saveCurrentScreen(screen: LastOpenScreen?)
}
