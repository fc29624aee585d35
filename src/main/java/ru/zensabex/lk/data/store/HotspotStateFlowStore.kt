/*
 * A single shared state flow for the showcase hotspot that any code may write; clear puts back a
 * new default value.
 */
package ru.zensabex.lk.data.store

import kotlinx.coroutines.flow.MutableStateFlow

import ru.zensabex.core.domain.model.ShowcaseNewProductsHotspot

object HotspotStateFlowStore {

    val hotspotInfo: MutableStateFlow<ShowcaseNewProductsHotspot> = MutableStateFlow(ShowcaseNewProductsHotspot())

    fun clear() {
        hotspotInfo.value = ShowcaseNewProductsHotspot()
    }

}
