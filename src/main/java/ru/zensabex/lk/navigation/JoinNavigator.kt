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
