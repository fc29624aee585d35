package ru.zensabex.ui.compose.components.navigation

/** Базовое состояние навигационной панели
 * INITIAL - базовое состояние
 * INITIAL_TRANSPARENT - прозрачное состояние
 * */
enum class InitialStateNavBar { INITIAL, INITIAL_TRANSPARENT }
