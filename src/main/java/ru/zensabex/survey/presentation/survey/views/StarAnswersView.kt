/*
 * Shows a rate question as a row of stars, one per answer. A rating of n stars picks the n-th
 * answer and reports its AnswerId through onStarSelected. A zero rating is pushed back to one
 * star, and an initial id is applied as a rating after construction.
 */
package ru.zensabex.survey.presentation.survey.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

import kotlin.Pair

import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.survey.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.views.AlfaRatingBar

/**
 * Star answers for rate survey items.
 * Supports only one selected answer per survey item.
 */
@SuppressLint("ViewConstructor")
internal class StarAnswersView(
    context: Context,
    private val items: List<Pair<AnswerId, String>>,
    private val onStarSelected: (AnswerId) -> Unit,
    id: AnswerId?,
) : FrameLayout(context), AnswersField.BaseItemAnswerView {

    override var state: AnswersField.BaseItemAnswerView.State = AnswersField.BaseItemAnswerView.State()
    private val ratingBar: AlfaRatingBar

    init {
        inflateView(R.layout.item_star_answer)
        ratingBar = findViewById(R.id.ratingBar)

        ratingBar.itemsCount = items.size
        ratingBar.ratingRange = items.size.toFloat()
        ratingBar.onRatingChanged = ::onRatingChanged

        if (id != null) {
            val index = items.indexOfFirst { item -> item.first == id }
            // Ratings are 1-based, so the third answer (index 2) becomes rating 3. An unknown id
            // gives index -1 and therefore rating 0.
            updateRating(index + 1)
        }
    }

    private fun onRatingChanged(rating: Int) {
        if (rating == 0) {
            // Zero stars maps to no answer, so the bar is set back to one star and nothing is
            // reported.
            ratingBar.ratingValue = 1f
        } else {
            onStarSelected(items[rating - 1].first)
        }
    }

    private fun updateRating(value: Int) {
        // postDelayed sets the value later from the view's message queue rather than inside init.
        postDelayed({ ratingBar.ratingValue = value.toFloat() }, 1) // Applied with a 1 ms delay
    }
}
