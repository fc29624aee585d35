package ru.zensabex.lk.presentation.showcase_detail

/**
 * Forwards a tap on the action disclaimer to the view model; the tapped link, if any, is not used.
 */
class DisclaimerClickHandler(
    private val fragment: ShowcaseDetailFragment,
) : (String?) -> Unit {
    override fun invoke(link: String?) {
        fragment.viewModel.onDisclaimerClick()
    }
}
