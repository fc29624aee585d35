/*
 * Converts promotion DTOs from the open data layer into promotion domain models. The list
 * converter calls the short-promo converter, which builds a Promotion inside runCatching. The
 * detail converter builds the same Promotion fields without that guard and adds prizes, FAQs,
 * tasks and winners through their own toModel extensions. String codes become enums through
 * when-based helpers: unknown statuses, positions and promotion types go to convertError, while
 * unknown task types become null and unknown actions become Close. The functions keep no shared
 * state and need no call order.
 */
package ru.zensabex.promotion.data.converter

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.data.convertError
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.data.dto.toColor
import ru.zensabex.data.getValidColor
import ru.zensabex.data.open_model.ClientStatusOpenDto
import ru.zensabex.data.open_model.Faq1OpenDto
import ru.zensabex.data.open_model.FaqsOpenDto
import ru.zensabex.data.open_model.PositionOpenDto
import ru.zensabex.data.open_model.PrizeInfoOpenDto
import ru.zensabex.data.open_model.PrizeOpenDto
import ru.zensabex.data.open_model.PromoOpenDto
import ru.zensabex.data.open_model.PromoShortOpenDto
import ru.zensabex.data.open_model.PromoShortResponseOpenDto
import ru.zensabex.data.open_model.PromoTaskOpenDto
import ru.zensabex.data.open_model.WinnerOpenDto
import ru.zensabex.promotion.domain.model.ClientStatus
import ru.zensabex.promotion.domain.model.PrizeInfo
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionAction
import ru.zensabex.promotion.domain.model.PromotionClientStatus
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionFaq
import ru.zensabex.promotion.domain.model.PromotionFaqBullet
import ru.zensabex.promotion.domain.model.PromotionPosition
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.promotion.domain.model.PromotionPrizeId
import ru.zensabex.promotion.domain.model.PromotionStatus
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskId
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionTaskType
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.promotion.domain.model.PromotionWinner
import ru.zensabex.promotion.domain.model.PromotionWinnerId

/**
 * Promos whose conversion returns null are dropped, so with three promos where one fails to
 * convert, the result holds two and keeps the order of the rest.
 */
fun PromoShortResponseOpenDto.toModel(): List<Promotion> {
    return promos.mapNotNull { it.toModel() }
}

// Returns null when the promotion cannot be converted, so it is skipped in the list
fun PromoShortOpenDto.toModel(): Promotion? {
    // runCatching wraps the whole construction, so any exception from a nested step (positions,
    // dates, colors, status, type or client status) becomes null instead of reaching the caller.
    return runCatching {
        Promotion(
            id = PromotionId(id),
            name = name,
            nameTag = nameTag,
            positions = positions.map { it.toModel() },
            image = image,
            datePeriod = DatePeriod(
                convertLocalDate(dateStart),
                convertLocalDate(dateEnd)
            ),
            background = Gradient(
                backgroundColorFrom.getValidColor().toColor(),
                backgroundColorTo.getValidColor().toColor()
            ),
            statusId = statusId.toInt(),
            statusName = convertPromotionStatus(statusName),
            typeId = typeId,
            typeName = convertPromotionTypeName(typeName),
            bestPossibleScore = bestPossibleScore.toInt(),
            clientStatus = clientStatus.toModel()
        )
    }.getOrNull()
}

/**
 * Same Promotion mapping as the short version but with no runCatching, so any exception from a
 * nested converter reaches the caller. Winners are sorted ascending by order, and faqs stays null
 * when the DTO has none.
 */
fun PromoOpenDto.toModel(): PromotionDetail {
    return PromotionDetail(
        promotion = Promotion(
            id = PromotionId(id),
            name = name,
            nameTag = nameTag,
            positions = positions.map { it.toModel() },
            image = image,
            datePeriod = DatePeriod(
                convertLocalDate(dateStart),
                convertLocalDate(dateEnd)
            ),
            background = Gradient(
                backgroundColorFrom.getValidColor().toColor(),
                backgroundColorTo.getValidColor().toColor()
            ),
            statusId = statusId.toInt(),
            statusName = convertPromotionStatus(statusName),
            typeId = typeId,
            typeName = convertPromotionTypeName(typeName),
            bestPossibleScore = bestPossibleScore.toInt(),
            clientStatus = clientStatus.toModel()
        ),
        taskBlockTitle = taskBlockTitle,
        taskBlockDesc = taskBlockDesc,
        prizes = prizes.map { it.toModel() },
        faqs = faqs?.toModel(),
        tasks = tasks.map { it.toModel() },
        winners = winners.map { it.toModel() }.sortedBy { it.order },
    )
}

/**
 * A null prizeInfos list becomes empty, and the infos are sorted ascending by order, so
 * orderNumbers 3, 1, 2 come out as 1, 2, 3.
 */
fun PrizeOpenDto.toModel(): PromotionPrize {
    return PromotionPrize(
        id = PromotionPrizeId(id.toLong()),
        name = name,
        image = image,
        shortDesc = shortDesc,
        sheetPrimaryTitle = sheetPrimaryTitle,
        sheetSubtitle1 = sheetSubtitle1,
        sheetSubtext1 = sheetSubtext1,
        sheetSubtitle2 = sheetSubtitle2,
        sheetSubtext2 = sheetSubtext2,
        prizeInfos = prizeInfos?.map { it.toModel() }.orEmpty().sortedBy { it.order },
    )
}

fun FaqsOpenDto.toModel(): PromotionFaq {
    return PromotionFaq(
        title = title,
        bullets = bullets.map { it.toModel() }
    )
}

/**
 * orderNumber is copied into order, which the prize converter uses to sort these infos.
 */
fun PrizeInfoOpenDto.toModel(): PrizeInfo {
    return PrizeInfo(
        image = image,
        title = title,
        text = text,
        order = orderNumber,
    )
}

/**
 * The id is widened to Long; title and text pass through unchanged.
 */
fun Faq1OpenDto.toModel(): PromotionFaqBullet {
    return PromotionFaqBullet(
        id = id.toLong(),
        title = title,
        text = text
    )
}

fun PromoTaskOpenDto.toModel(): PromotionTask {
    // Both dates are converted before the task is built, so a failing date conversion stops the
    // mapping before any status or action is parsed.
    val dateStart = convertLocalDate(dateStart)
    val dateEnd = convertLocalDate(dateEnd)

    // taskType may be null for any type other than telegram_subscription, and buttonUrl both feeds
    // parseAction and is stored raw.
    return PromotionTask(
        id = PromotionTaskId(id),
        taskType = convertTaskTypeName(typeName),
        name = name,
        shortDesc = shortDesc,
        image = image,
        score = score.toInt(),
        shortName = shortName,
        hintTitle = hintTitle,
        hintText = hintText,
        buttonName = buttonName,
        buttonAction = parseAction(buttonUrl, buttonAction),
        buttonUrl = buttonUrl,
        datePeriod = DatePeriod(dateStart, dateEnd),
        status = parseTaskStatus(status),
    )
}

fun WinnerOpenDto.toModel(): PromotionWinner {
    // Colors pass through getValidColor before toColor, the same way the promotion background is
    // built.
    return PromotionWinner(
        id = PromotionWinnerId(id),
        background = Gradient(
            backgroundColorFrom.getValidColor().toColor(),
            backgroundColorTo.getValidColor().toColor()
        ),
        image = image,
        title = title,
        text = text,
        // Winners without an order number go to the end of the list
        order = orderNumber?.toInt() ?: 999,
    )
}

fun PositionOpenDto.toModel(): PromotionPosition {

    // The id and the name must both match, with the name compared case-insensitively; id 1 with
    // name "showcase" matches neither branch.
    if(id == 1L && name.uppercase() == "MAIN") {
        return PromotionPosition.MAIN
    }

    if (id == 2L && name.uppercase() == "SHOWCASE") {
        return PromotionPosition.SHOWCASE
    }

    // Any other id and name pair goes to convertError, which, inside the short-promo converter,
    // can make the whole promotion null.
    return convertError("Неверная позиция баннера")
}

/**
 * When null, tasksAmount and successTasks default to 0, while the other optional counts stay null;
 * lastTaskFinishDate is converted only when present.
 */
fun ClientStatusOpenDto.toModel(): ClientStatus {
    return ClientStatus(
        status = convertClientStatus(status),
        score = score.toInt(),
        availableTaskCount = availableTaskCount?.toInt(),
        numberOfDaysUntilNextTask = numberOfDaysUntilNextTask?.toInt(),
        successPercent = successPercent?.toInt(),
        tasksAmount = tasksAmount?.toInt() ?: 0,
        successTasks = successTasks?.toInt() ?: 0,
        lastTaskFinishDate = lastTaskFinishDate?.let { convertLocalDate(it) }
    )
}

/**
 * Matching is case-insensitive, and a null status falls into the else branch.
 */
private fun convertClientStatus(status: String?): PromotionClientStatus {
    return when (status?.uppercase()) {
        "PARTICIPANT" -> PromotionClientStatus.PARTICIPANT
        "NOT_PARTICIPANT" -> PromotionClientStatus.NOT_PARTICIPANT
        "PARTICIPANT_NO_TASKS" -> PromotionClientStatus.PARTICIPANT_NO_TASKS
        else -> convertError("Неверная статус пользователя в акции")
    }
}

/**
 * Unlike the other status helpers, matching here is exact and case-sensitive, so "Available" falls
 * to convertError.
 */
private fun parseTaskStatus(status: String?): PromotionTaskStatus {
    return when (status) {
        "available" -> PromotionTaskStatus.AVAILABLE
        "finished" -> PromotionTaskStatus.FINISHED
        "unavailable" -> PromotionTaskStatus.UNAVAILABLE
        else -> convertError("Неверный статус задания")
    }
}

/**
 * The type string picks the action; a null or unrecognized type gives Close.
 */
private fun parseAction(link: String?, type: String?): PromotionAction {
    return when (type) {
        "deeplink" -> {
            // A null link becomes an empty string, and if convert returns null the action falls
            // back to Close rather than failing.
            DeeplinkActionDto(link.orEmpty())
                .convert()
                ?.let { PromotionAction.Deeplink(it) }
                ?: PromotionAction.Close
        }

        "webview" -> {
            // A null link gives a WebView with an empty string.
            PromotionAction.WebView(link.orEmpty())
        }

        else -> PromotionAction.Close
    }
}

/**
 * Matching is case-insensitive, so "active" and "ACTIVE" both give ACTIVE, and a null status goes
 * to convertError.
 */
fun convertPromotionStatus(status: String?): PromotionStatus {
    return when (status?.uppercase()) {
        "FINISHED" -> PromotionStatus.FINISHED
        "CALCULATING" -> PromotionStatus.CALCULATING
        "ACTIVE" -> PromotionStatus.ACTIVE
        else -> convertError("Неверный статус акции")
    }
}

/**
 * The name is lower-cased before matching, so "TELEGRAM_SUBSCRIPTION" also gives TELEGRAM, and
 * unknown or null names give null instead of an error.
 */
fun convertTaskTypeName(typeName: String?): PromotionTaskType? {
    return when (typeName?.lowercase()) {
        "telegram_subscription" -> PromotionTaskType.TELEGRAM
        else -> null
    }
}

/**
 * Matching is exact and case-sensitive, so "start" in lower case falls to convertError.
 */
fun convertPromotionTypeName(typeName: String?): PromotionType {
    return when (typeName) {
        "RUBLES_FOR_POINTS" -> PromotionType.RUBLES_FOR_POINTS
        "START" -> PromotionType.START
        else -> convertError(
            "Неверный тип акции, сейчас доступен только RUBLES_FOR_POINTS"
        )
    }
}
