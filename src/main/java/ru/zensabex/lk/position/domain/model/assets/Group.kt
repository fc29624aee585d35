package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

/**
 * Pairs a name with the position elements listed beneath it.
 */
public class Group(
    val name: String,
    val elements: List<PositionElement>
): Serializable
