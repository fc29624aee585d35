/*
 * Immutable snapshot for the settings screen: server lists, active selections and the switcher
 * rows.
 */
package ru.zensabex.appdev

import ru.zensabex.appdev.data.MobileServer

data class AppDevViewState(
    val servers: List<MobileServer> = emptyList(),
    val activeServer: MobileServer,
    val cdnServers: List<MobileServer> = emptyList(),
    val activeCdnServer: MobileServer,
    val switchers: List<SwitcherFieldState> = emptyList(),
)
