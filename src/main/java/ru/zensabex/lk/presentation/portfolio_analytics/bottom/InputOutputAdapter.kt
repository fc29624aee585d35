/*
 * Shows a list of input and output operations in a RecyclerView, one row per operation, using a
 * single row layout. setData replaces the whole list and redraws it. getItemViewType maps each
 * item to the only row type, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * then fills that row's icon, product name, type name and formatted amount.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.bottom

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.InputOutputOperations
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setTextOrGone
import ru.zensabex.ui.utils.setVisible

// Тип Input или Output.
private const val INPUT_OUTPUT = 0

internal class InputOutputAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = mutableListOf<InputOutputOperations>()

    /**
     * Clears and refills the adapter's own list, then redraws every row at once without comparing
     * old and new items.
     */
    fun setData(newData: List<InputOutputOperations>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position past the end of the list instead of throwing.
     */
    private fun getItem(position: Int) =
        if (position < data.size) {
            data[position]
        } else {
            null
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is InputOutputViewHolder && item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            INPUT_OUTPUT -> InputOutputViewHolder(parent)
            else -> throw RuntimeException("Unsupportable view type")
        }

    /**
     * Every stored item is InputOutputOperations, so only a null item, at a position past the end,
     * reaches the else branch and throws.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is InputOutputOperations -> INPUT_OUTPUT
            else -> throw RuntimeException("Unsupportable view type")
        }

    override fun getItemCount() = data.size

    internal class InputOutputViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_portfolio_analytics_history),
    ) {

        private val icon: ImageView = itemView.findViewById(R.id.icon)

        private val leftDescription: TextView = itemView.findViewById(R.id.leftDescription)

        private val leftHeader: TextView = itemView.findViewById(R.id.leftHeader)

        private val rightMoney: TextView = itemView.findViewById(R.id.rightMoney)

        fun bind(item: InputOutputOperations) {
            // If both flags are set, the input icon wins; an item that is not input, including one
            // with neither flag set, gets the output icon.
            val iconResource =
                when {
                    item.isInput -> R.drawable.ic_history_input

                    item.isOutput -> R.drawable.ic_history_output
                    else -> R.drawable.ic_history_output
                }

            icon.setImageResource(iconResource)

            leftHeader.setTextOrGone(item.productName)

            leftDescription.text = item.typeName

            val money = item.money

            // A null amount hides the money view; the other branch must make it visible again
            // because a recycled holder may have been hidden by an earlier item.
            if (money == null) {
                rightMoney.setGone()
            } else {
                rightMoney.setVisible()

                rightMoney.text = AlfaFormatter.money(money)
            }
        }
    }
}
