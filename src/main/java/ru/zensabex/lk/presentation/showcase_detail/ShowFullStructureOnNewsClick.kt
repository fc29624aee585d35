/*
 * Takes a NewsId and passes it to the view model's onNewsClickFromContent, doing nothing else.
 */
package ru.zensabex.lk.presentation.showcase_detail

import ru.zensabex.core.domain.model.news.NewsId

class ShowFullStructureOnNewsClick(
    private val viewModel: ShowcaseDetailViewModel,
) : (NewsId) -> Unit {
    override fun invoke(newsId: NewsId) {
        this.viewModel.onNewsClickFromContent(newsId)
    }
}
