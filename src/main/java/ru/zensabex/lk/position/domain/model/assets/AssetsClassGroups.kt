/*
 * Holds the displayed asset-class groups alongside a separate list of blocked groups.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

public data class AssetsClassGroups(
    val groups: List<AssetClassGroup>,
    val blocked: List<AssetClassGroup>
): Serializable
