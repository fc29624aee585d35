@file:JvmName("TechAlertKt")

package ru.zensabex.core.domain.model

/**
 * Shared HIDE alert with empty title and text; its notHide is always false.
 */
val hideAlert = TechAlert("", "", TechAlert.Restriction.HIDE)
