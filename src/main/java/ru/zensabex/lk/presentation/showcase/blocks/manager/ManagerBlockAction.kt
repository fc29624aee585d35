/*
 * Actions the manager block's render sends back. ShowManager means the manager card was tapped.
 */
package ru.zensabex.lk.presentation.showcase.blocks.manager

import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

sealed class ManagerBlockAction : BlockAction {

    object ShowManager : ManagerBlockAction()
}
