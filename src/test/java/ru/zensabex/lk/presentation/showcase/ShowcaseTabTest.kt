/*
 * Signs in, switches to the showcase tab and reads the showcase view model's blocks through a
 * typed helper. It checks the promo block's titles and that no last-seen block exists yet. It then
 * opens a fund's detail through a products block action, goes back and checks that a last-seen
 * block now lists that fund. The waits allow 30 seconds, since the blocks appear only after the
 * tab has loaded them.
 */
package ru.zensabex.lk.presentation.showcase

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.showcase.blocks.BlockState
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.lk.presentation.showcase.blocks.last_seen.LastSeenBlockState
import ru.zensabex.lk.presentation.showcase.blocks.products.ProductsBlockAction
import ru.zensabex.lk.presentation.showcase.blocks.promo_screen.PromoScreenBlockState
import ru.zensabex.lk.presentation.showcase.viewmodel.ShowcaseViewModel
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/** The showcase tab shows its blocks, the promo screens first, and the products the client has just looked at. */
class ShowcaseTabTest : AppTest() {
    /**
     * Gives the first block data of type T, or null while the state is not ShowBlocks. Each block
     * is cast to BlockState.Show before its data is taken, so every block is expected to be in
     * that state.
     */
    private inline fun <reified T> ShowcaseViewModel.block(): T? =
        (viewState.value as? ContentState.ShowBlocks)?.blocks?.map { (it as BlockState.Show<*>).data }?.filterIsInstance<T>()?.firstOrNull()

    @Test
    fun theShowcaseShowsItsPromoScreensAndTheProductJustSeen() {
        val auth = signIn()
        auth.tab(NavigationState.SHOWCASE)
        val showcase = auth.showing<ClientShowcaseFragment>()
        val vm = showcase.vm<ShowcaseViewModel>()
        waitUntil(30_000) { vm.block<PromoScreenBlockState>() != null }
        assertEquals(listOf("Доверительное управление"), vm.block<PromoScreenBlockState>()!!.screens.map { it.title })
        // The missing last-seen block is the starting point that the check after the visit is
        // compared with.
        assertEquals(null, vm.block<LastSeenBlockState>())

        // the bond fund opened from the showcase, and back
        vm.onBlockAction(ProductsBlockAction.Detail(ProductId.fund(FundId(7)), "Фонды"))
        // Waiting for the detail screen before pressing back makes sure the visit took place
        // before the last-seen block is awaited.
        auth.showing<ShowcaseDetailFragment>()
        auth.onBackPressedDispatcher.onBackPressed()
        waitUntil(30_000) { vm.block<LastSeenBlockState>() != null }
        assertEquals(listOf("Фонд облигаций"), vm.block<LastSeenBlockState>()!!.products.map { it.displayName })
        auth.saveScreen("showcase-tab")
    }
}
