/*
 * Tells the full chart screen which chart source to build: a position or a fund position
 * structure. Each case wraps its own argument type.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_chart

import java.io.Serializable

import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs

sealed class FullChartArgs : Serializable {

    class Position(val args: PositionDetailsArgs) : FullChartArgs()

    class FundPositionStructure(val args: PositionStructureDetailsArgs) : FullChartArgs()

}
