/*
 * Draws the IPO block in Compose. Content checks that the untyped data is an IpoBlockState and
 * passes it, with the action callback, to IpoBlockView. A preview function shows the block filled
 * with sample data.
 */
package ru.zensabex.lk.presentation.showcase.blocks.ipo

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.joda.time.LocalDateTime
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoCommonInfo
import ru.zensabex.ipo.domain.model.IpoPreview
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

class IpoBlockRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // require throws IllegalArgumentException for any other data type, so this renderer must
        // only receive IPO block state.
        require(data is IpoBlockState)
        IpoBlockView(data, action)
    }

    @Composable
    @Preview
    private fun IpoBlockPreview() {
        // The sample fills only the common section of the about info and leaves the other sections
        // null. It holds one list item that expires seven days after now and uses an action
        // handler that does nothing.
        Content(
            data = IpoBlockState(
                ipoAbout = IpoAboutInfo(
                    previewTitle = "IPO: купите акции первыми",
                    previewImage = "https://storage.example/ipo/Gold-Calculate.png",
                    ipo = IpoCommonInfo(
                        title = "IPO: купите акции первыми",
                        image = "https://cdn.example/lmk/proposals/ipo/delimobil_detail.png",
                        text = "text"
                    ),
                    commission = null,
                    mostWanted = null,
                    oldIpo = null,
                    request = null,
                    help = null,
                    button = null,
                ),
                ipoList = listOf(
                    IpoPreview(
                        id = NewsId(4),
                        name = "Участвуйте в IPO Делимобиль",
                        mobilePreviewImageUrl = "https://cdn.example/lmk/proposals/ipo/delimobil_detail.png",
                        description = "Инвестируйте в перспективный растущий бизнес",
                        backgroundGradient = null,
                        issuerIconUrl = "https://storage.example/icons/eurotrans.png",
                        expireDate = LocalDateTime.now().plusDays(7),
                    )
                ),
                title = "Первичное размещение"
            ),
            action = {

            }
        )
    }
}
