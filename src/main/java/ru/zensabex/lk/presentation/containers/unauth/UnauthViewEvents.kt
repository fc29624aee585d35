/*
 * Events the unauthenticated container can emit: close, show an update with its immediately flag,
 * show a tech alert, or show main.
 */
package ru.zensabex.lk.presentation.containers.unauth

import ru.zensabex.core.domain.model.TechAlert

sealed class UnauthViewEvents {
    object Close : UnauthViewEvents()
    class ShowUpdate(
        val immediately: Boolean,
    ) : UnauthViewEvents()

    class ShowTechAlert(
        val alert: TechAlert,
    ) : UnauthViewEvents()

    object ShowMain : UnauthViewEvents()
}
