package ru.zensabex.lk.data.network.dto.stories

/**
 * Opening and closing HTML list-item tags, visible only within this file.
 */
private const val LIST_START = "<li>"

private const val LIST_END = "</li>"
