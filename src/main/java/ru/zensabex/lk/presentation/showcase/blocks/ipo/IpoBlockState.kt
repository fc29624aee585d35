/*
 * The immutable state built by IpoBlock.getData: optional about info, the IPO previews and the
 * block title.
 */
package ru.zensabex.lk.presentation.showcase.blocks.ipo

import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoPreview

data class IpoBlockState(
    val ipoAbout: IpoAboutInfo?,
    val ipoList: List<IpoPreview>,
    val title: String,
)
