/*
 * Serializable settings screen argument holding an optional, nullable settings deeplink action.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

class SettingsMainArgs(val deeplink: DeeplinkAction.Settings?) : Serializable
