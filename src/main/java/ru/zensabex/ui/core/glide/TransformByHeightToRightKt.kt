package ru.zensabex.ui.core.glide

/**
 * Part of the disk cache key and the hash, so changing it stops earlier cached results from
 * matching.
 */
const val ID = "ru.zensabex.ui.core.glide.TransformByHeightToRight"
