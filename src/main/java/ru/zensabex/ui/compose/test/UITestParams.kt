/*
 * A single mutable flag, useAnimation, shared by every reader and true until some code changes it.
 */
package ru.zensabex.ui.compose.test

object UITestParams {

    var useAnimation: Boolean = true
}
