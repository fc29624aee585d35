/*
 * Lists the kinds of switcher field a SwitcherFieldState can have.
 */
package ru.zensabex.appdev

enum class SwitcherType{
    CDN,
    BLOCKED,
    EVENTS,
    THEME,
    FEATURES
}
