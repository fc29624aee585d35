package ru.zensabex.ui.common.views.recycler

/**
 * State in which scrollView can be.
 * */
enum class ScrollState {
    /**
     * Content too short to scroll is reported as AT_THE_BOTTOM, never AT_THE_TOP.
     */
    AT_THE_TOP,
    AT_THE_BOTTOM,
    BETWEEN
}
