package ru.zensabex.core.domain.model.disclaimer

import java.io.Serializable

/**
 * Разделяет классы для отображении дисклеймеров
 */
sealed class Disclaimer(val disclaimerCode: String) : Serializable
