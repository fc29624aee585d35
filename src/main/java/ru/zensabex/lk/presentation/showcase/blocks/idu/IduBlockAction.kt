package ru.zensabex.lk.presentation.showcase.blocks.idu

import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

/**
 * Поддерживаемые действия блока.
 */
sealed class IduBlockAction : BlockAction {
    /** Любой клик. */
    object OnClick : IduBlockAction()
}
