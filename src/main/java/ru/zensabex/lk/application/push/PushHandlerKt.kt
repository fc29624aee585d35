package ru.zensabex.lk.application.push

/**
 * Shared log tag for the push package.
 */
internal const val TAG: String = "PUSH"
