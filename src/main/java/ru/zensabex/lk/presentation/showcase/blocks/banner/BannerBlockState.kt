/*
 * Banner list and heading passed to BannerField as its state.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import ru.zensabex.lk.domain.model.main.BannerNewsModel

data class BannerBlockState(
    val banners: List<BannerNewsModel>,
    val title: String,
)
