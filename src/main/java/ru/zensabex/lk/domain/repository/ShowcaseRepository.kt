/*
 * Declares suspend loads of showcase blocks, AB account blocks and promo screens; each returns a
 * list.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlocksConfigId
import ru.zensabex.lk.domain.showcase.ShowcasePromoScreen

interface ShowcaseRepository {
    /**
     * The config id defaults to null; each implementation decides which blocks that means.
     */
    suspend fun getBlocks(id: ShowcaseBlocksConfigId? = null): List<ShowcaseBlock>
    suspend fun getAbAccountBlocks(): List<ShowcaseBlock>
    suspend fun getPromoScreens(): List<ShowcasePromoScreen>
}
