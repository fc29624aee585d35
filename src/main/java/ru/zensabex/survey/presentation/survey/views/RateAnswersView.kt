/*
 * Shows a rate question as a seek bar with one labelled tick per answer. The thumb position is an
 * index into items, each position change reports that item's AnswerId through onRate, and an
 * initial id preselects its position.
 */
package ru.zensabex.survey.presentation.survey.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.SeekBar

import kotlin.Pair

import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.survey.R
import ru.zensabex.ui.utils.SeekBarProgressListener
import ru.zensabex.ui.utils.clearProgressListener
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.views.CustomSeekBar

/**
 * Answers for rate survey items.
 * Supports only one selected answer per survey item.
 */
@SuppressLint("ViewConstructor")
internal class RateAnswersView(
    context: Context,
    items: List<Pair<AnswerId, String>>,
    onRate: (AnswerId) -> Unit,
    id: AnswerId?
) : FrameLayout(context), AnswersField.BaseItemAnswerView {

    override var state: AnswersField.BaseItemAnswerView.State = AnswersField.BaseItemAnswerView.State()

    init {
        inflateView(R.layout.item_rate_answer)
        findViewById<CustomSeekBar>(R.id.progress).run {
            clearProgressListener()
            setOnSeekBarChangeListener(object : SeekBarProgressListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (items.isNotEmpty()) {
                        // Progress is used directly as an index, which stays in range because max
                        // is size - 1.
                        onRate(items[progress].first)
                    }
                }
            })

            // Positions run from 0 to size - 1, one per answer, so three answers give a max of 2.
            max = items.size - 1
            tickTexts = items.map { answer -> answer.second }
            if (id != null) {
                // indexOfFirst returns -1 for an unknown id, and maxOf turns that into the first
                // answer. Because the listener is already attached, any change callback this
                // assignment raises also reaches onRate.
                progress = maxOf(0, items.indexOfFirst { item -> item.first == id })
            }
        }
    }
}
