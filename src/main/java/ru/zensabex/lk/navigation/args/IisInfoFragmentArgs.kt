/*
 * Tells the Iis info fragment whether to show its button.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class IisInfoFragmentArgs(val showButton: Boolean) : Serializable
