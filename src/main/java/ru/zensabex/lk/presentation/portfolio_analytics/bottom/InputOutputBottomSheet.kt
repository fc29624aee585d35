/*
 * Bottom sheet that lists past inputs or outputs for a period. new() stores the args on the
 * instance, and onViewCreated gives their operations to the adapter. It also writes a header made
 * from the input or output title and the period's date.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.bottom

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.lk.R
import ru.zensabex.lk.charts_common.presentation.filter.getDate
import ru.zensabex.ui.common.bottom_sheet.BaseBottomSheetOld
import ru.zensabex.ui.utils.addBottomInset

@Deprecated("Удоли вместе с PortfolioAnalyticsFragment")
internal class InputOutputBottomSheet : BaseBottomSheetOld(R.layout.bottom_input_outputs) {

    private val adapter = InputOutputAdapter()

    private var args: InputOutputBottomArgs? = null

    companion object {
        fun new(args: InputOutputBottomArgs): InputOutputBottomSheet {
            return InputOutputBottomSheet().apply {
                this.args = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.addBottomInset()

        val recycler: RecyclerView = view.findViewById(R.id.recycler)

        // With no args, the sheet is left without a layout manager, adapter or header.
        val args = args ?: return

        recycler.layoutManager = LinearLayoutManager(
            context,
        )

        recycler.adapter = adapter

        adapter.setData(args.data)

        val stringKey =
            if (args.isInput) {
                R.string.past_inputs
            } else {
                R.string.past_outputs
            }

        // Header is the chosen title, one space, then the period date formatted for the current
        // context.
        val text = "${getString(stringKey)} ${args.period.getDate(requireContext())}"

        view.findViewById<TextView>(R.id.date).text = text
    }
}
