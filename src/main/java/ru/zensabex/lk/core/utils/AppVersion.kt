/*
 * Parses "1.2.3" into AppVersion(1, 2, 3), ignoring any parts after the third; fewer than three
 * parts or a non-numeric part throws.
 */
package ru.zensabex.lk.core.utils

import ru.zensabex.lk.domain.model.AppVersion

fun String.toAppVersion(): AppVersion {
    val splitted = split(".").map { it.toInt() }
    return AppVersion(
        main = splitted[0],
        middle = splitted[1],
        patch = splitted[2]
    )
}
