package ru.zensabex.lk.navigation

interface JoinNavigator {
    /**
     * Переход на следующий экран.
     */
    fun navigateTo(screen: NavigationScreen, popUpTo: Int? = null)

    /**
     * Возврат по back-стеку на один из экранов [ids].
     */
    fun backTo(vararg ids: Int)

    /**
     * Возврат на предыдущий экран.
     */
    fun navigateUp(): Boolean


    /**
     * Opens the given screens one after another, in list order.
     */
    fun navigateAll(screens: List<NavigationScreen>)
}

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
