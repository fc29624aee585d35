package ru.zensabex.core.domain.model.disclaimer

import ru.zensabex.core.domain.model.product.FundId

/**
 * Коды дисклеймеров и связанные с ними действия
 * @see exchange код для экрана обмена
 */
class DisclaimerCodes(
    val codes: List<DisclaimerCode> = emptyList(),
    val exchange: Pair<FundId, FundId>? = null,
    private val processors: Set<PostProcessingCallback> = emptySet()
) : PostProcessingCallback {

    /**
     * Вторичный конструктор для более короткого создания объектов в коде
     */
    constructor(
        vararg codes: DisclaimerCode?,
        processor: PostProcessingCallback? = null
    ) : this(
        codes = codes.toList().filterNotNull(),
        processors = setOfNotNull(processor),
    )

    constructor(postProcessor: PostProcessingCallback) : this(
        processors = setOf(postProcessor),
    )

    /**
     * Runs processors in set iteration order, each on the previous result; with none, the input
     * list is returned as is.
     */
    override fun process(disclaimers: List<Disclaimer>): List<Disclaimer> {
        var result: List<Disclaimer> = disclaimers
        processors.forEach { result = it.process(result) }
        return result
    }

    /**
     * Keeps list order and duplicates; empty when no code has this type.
     */
    fun get(type: CodeType): List<String> {
        return codes.filter { it.type == type }
            .map { it.codeValue }
    }
}
