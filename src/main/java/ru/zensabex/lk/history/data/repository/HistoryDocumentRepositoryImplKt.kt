package ru.zensabex.lk.history.data.repository

/**
 * Common first part of every key this repository builds through store.getKey.
 */
internal const val prefix = "fund_docs_repo"
