@file:JvmName("JoinNavigatorKt")

package ru.zensabex.lk.navigation

/**
 * Each helper pops the back stack to one fixed destination id.
 */
internal fun JoinNavigator.backToMain() {
    backTo(R.id.mainFragment)
}

internal fun JoinNavigator.backToShowcaseDetail() {
    backTo(R.id.showcaseDetail)
}

internal fun JoinNavigator.backToShowcase() {
    backTo(R.id.showcaseFragment)
}

/**
 * Возврат в корень графа [R.id.survey_graph] или на один из экранов [alternative].
 */
internal fun JoinNavigator.closeSurveyGraph(vararg alternative: Int) {
    backTo(R.id.survey_graph, *alternative)
}
