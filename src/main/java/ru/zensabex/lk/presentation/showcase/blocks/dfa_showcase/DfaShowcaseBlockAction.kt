package ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase

import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

/**
 * Поддерживаемые действия блока.
 */
sealed class DfaShowcaseBlockAction : BlockAction {
    /** Нажатие на заголовок шоукейса. */
    object OnButtonClick : DfaShowcaseBlockAction()
    /** Нажатие на элемент шоукейса. */
    class OnItemClick(val item: DfaShowcaseShort) : DfaShowcaseBlockAction()
    /** Нажатие на кнопку Все стратегии. */
    class OnAllClicked(val url: String) : DfaShowcaseBlockAction()
}
