/*
 * Error action that is raised when loading the fund position fails.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import ru.zensabex.ui.common.common_error.ErrorAction

object PositionFundInfoError : ErrorAction
