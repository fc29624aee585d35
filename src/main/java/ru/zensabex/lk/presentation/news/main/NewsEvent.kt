/*
 * Lists one-shot commands the view model sends back to the news fragment: opening news details,
 * showing a promo or reporting none left, and education navigation or tab switches. The fragment
 * handles top-level OpenNews and News.OpenNews the same way.
 */
package ru.zensabex.lk.presentation.news.main

import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.promo.Promo

sealed class NewsEvent {

    class OpenNews(val args: NewsDetailsArgs) : NewsEvent()

    data class ShowPromo(val promo: Promo) : NewsEvent()

    object NoMorePromos : NewsEvent()

    sealed class News : NewsEvent() {

        class OpenNews(val args: NewsDetailsArgs) : News()
    }

    sealed class Education : NewsEvent() {

        class ToEducationCourse(val args: EducationCourseArgs) : Education()

        class ToEducationLessons(val args: EducationLessonsListArgs) : Education()

        object ToCertificates : Education()

        class SwitchTab(val tabId: NewsTabId) : Education()
    }
}
