/*
 * Marker type for the actions that block renders report and Block.onBlockAction receives.
 */
package ru.zensabex.lk.presentation.showcase.blocks

interface BlockAction
