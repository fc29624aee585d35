/*
 * Wraps a payment navigation screen so it can be passed as serializable screen arguments.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.lk.navigation.NavigationScreen

class BuyArgs(val screen: NavigationScreen.Payment) : Serializable
