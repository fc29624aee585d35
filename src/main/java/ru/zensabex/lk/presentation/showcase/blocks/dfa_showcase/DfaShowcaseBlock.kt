/*
 * Drives one showcase block: getData asks the injected interactor for showcase info and wraps it,
 * together with localized title, description, button text and image, into the state that
 * DfaShowcaseRender draws. User actions coming back from the render are matched in onBlockAction,
 * and each is reported to analytics before a BlockEvent is posted. Both show callbacks report the
 * number of items, passing false for the first show and true for the one-second one.
 */
package ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.domain.interactor.GetDfaShowcaseInteractor
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Блок "Новый в ДФА".
 */
class DfaShowcaseBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getDfaShowcaseInteractor: GetDfaShowcaseInteractor = KoinJavaComponent.get(GetDfaShowcaseInteractor::class.java)
) : Block<DfaShowcaseBlockState>(id, scope, DfaShowcaseRender()) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        // Actions of any other block type are ignored; the when covers every
        // DfaShowcaseBlockAction subtype.
        if(event is DfaShowcaseBlockAction) {
            when(event) {
                is DfaShowcaseBlockAction.OnButtonClick -> {
                    analytics.onDfaInfoClick()
                    post(BlockEvent.DfaShowcase)
                }
                is DfaShowcaseBlockAction.OnAllClicked -> {
                    analytics.onDfaAllClick()
                    post(BlockEvent.WebView(event.url))
                }
                is DfaShowcaseBlockAction.OnItemClick -> {
                    analytics.onDfaClick(event.item.title)
                    post(BlockEvent.WebView(event.item.link))
                }
            }
        }
    }

    /**
     * Returns null when the interactor gives null, when its first component is null, or when that
     * info has an empty list, so a state is only built around at least one item.
     */
    override suspend fun getData(): DfaShowcaseBlockState? {
        val d = getDfaShowcaseInteractor()
        val dfa = d?.first
        return if(d != null && dfa != null && dfa.list.isNotEmpty()) {
            DfaShowcaseBlockState(
                title = LL.dfa_title,
                subtitle = LL.dfa_desc,
                buttonText = LL.dfa_button_name,
                image = LL.dfa_image,
                dfa = dfa
            )
        } else null
    }

    override fun onBlockShow() {
        // Read once into a local so the null check and the later list access see the same value;
        // nothing is reported while data is null.
        val state = data
        if (state != null) {
            analytics.onDfaShow(state.dfa.list.size, false)
        }
    }

    override fun onBlockShow1Sec() {
        val state = data
        if (state != null) {
            analytics.onDfaShow(state.dfa.list.size, true)
        }
    }
}
