/*
 * Names which chart source a full-screen chart shows; being Serializable, any value can pass
 * through Java serialization.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import java.io.Serializable
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs

sealed class FullChartArgs : Serializable {
    class Showcase(val args: ProductDetailsArgs) : FullChartArgs()
    class ClientProduct(val args: ClientProductDetailArgs) : FullChartArgs()
    object Analytics : FullChartArgs()
}
