/*
 * One-off commands from the view model that RatingFragment handles in process.
 */
package ru.zensabex.lk.presentation.promo.rating

sealed class RatingViewEvents {
	object NavigateBack : RatingViewEvents()
	object NavigateToGoogleStore : RatingViewEvents()
}
