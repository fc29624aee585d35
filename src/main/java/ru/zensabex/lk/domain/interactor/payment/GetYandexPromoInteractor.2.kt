package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.BottomSheetInfo
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.LL

/**
 * Created once on first use and then shared. Its id is fixed at -1, and its info sheet holds only
 * empty strings.
 */
internal val yandexCashbackBanner by lazy {
    PurchaseBanner(
        id = NewsId(id = -1),
        name = LL.yandex_preview_title,
        description = LL.yandex_preview_text,
        source = LL.yandex_preview_image,
        infoBottomSheet = BottomSheetInfo(
            id = "",
            title = "",
            body = BodyHtml(html = ""),
            url = "",
            name = null
        ),
        infoUrl = null
    )
}
