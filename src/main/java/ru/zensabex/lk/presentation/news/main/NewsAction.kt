/*
 * Lists the intents the news screen sends to its view model: tab switches, news paging, chip and
 * item taps, stories reload or refresh, education taps, and a promo check. The fragment sends
 * Stories.Reload whenever the stories activity returns.
 */
package ru.zensabex.lk.presentation.news.main

import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.lk.domain.model.news.AlfaNewsChips

sealed class NewsAction {

    class SwitchTab(val tabId: NewsTabId) : NewsAction()

    sealed class News : NewsAction() {

        object Refresh : News()

        object LoadNextData : News()

        class OnChipsClicked(val typeId: AlfaNewsChips) : News()

        class OnNewsClicked(val newsId: NewsId) : News()
    }

    sealed class Stories : NewsAction() {

        object Reload : Stories()

        object Refresh : Stories()
    }

    sealed class Education : NewsAction() {

        object Refresh : Education()

        class OnCourseClicked(val eduCourseId: EduCourseId) : Education()

        object OnCertificateClicked : Education()
    }

    object CheckPromos : NewsAction()
}
