/*
 * Sets the global theme type: debug builds follow the dark-theme flag saved in the repository, and
 * every other build is forced to the light theme.
 */
package ru.zensabex.lk.domain.interactor

import android.content.Context
import ru.zensabex.appdev.data.AppDevRepositoryImpl
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.ThemeType

class UpdateThemeInteractor constructor(
    context: Context = AppMain.context,
    private val buildConfig: BuildInfo = BuildInfo
) {

    /**
     * Lazy, so release builds never create the repository, because the non-debug branch never
     * reads it.
     */
    private val repository: AppDevRepositoryImpl by lazy { AppDevRepositoryImpl(context) }

    operator fun invoke() {
        ThemeState.themeType = when {
            buildConfig.isDebug -> if (repository.darkTheme) ThemeType.DARK else ThemeType.LIGHT
            else -> ThemeType.LIGHT
        }
    }
}
