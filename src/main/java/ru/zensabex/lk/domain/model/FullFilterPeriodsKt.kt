@file:JvmName("FullFilterPeriodsKt")

package ru.zensabex.lk.domain.model

/**
 * Top-level so callers can match the CustomSelected key without an instance.
 */
const val CUSTOM_SELECTED_KEY = 6
