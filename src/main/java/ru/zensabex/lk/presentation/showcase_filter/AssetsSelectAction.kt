/*
 * Click handler that, when invoked, passes its captured asset class to the fragment's view model.
 */
package ru.zensabex.lk.presentation.showcase_filter

import ru.zensabex.core.domain.model.assets.AdsAssetClass

internal class AssetsSelectAction(
    private val fragment: ShowcaseFilterFragment,
    private val aac: AdsAssetClass,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onAssetsSelect(assetParam = aac)
    }
}
