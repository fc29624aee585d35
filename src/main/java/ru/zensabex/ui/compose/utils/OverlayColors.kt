package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

/**
 * Прозрачные цвета для оверлеев: [primary], [shimmer], [divider], [glass].
 *
 * Для настройки цветов используйте [Builder].
 */
class OverlayColors private constructor(
  val primary: Color,
  val shimmer: Color,
  val divider: Color,
  val glass: Color,
) {

  /**
   * Every color comes from the one base by replacing its alpha, so any alpha already in base is
   * discarded. For example, with base black: glass is 10%, primary 15%, shimmer 30%, divider 4%.
   */
  class Builder(private val base: Color) {

    /** Неконтрастный стеклянный фон  */
    private val glass: Color = base.copy(alpha = 0.1f)

    /** Уровень контраста 1 — основной  */
    private val primary: Color = base.copy(alpha = 0.15f)

    /**
     * Уровень контраста 1' — основной (для анимации)
     */
    private val shimmerPrimary: Color = base.copy(alpha = 0.30f)

    private val divider: Color = base.copy(alpha = 0.04f)

    /**
     * Arguments follow the constructor order (primary, shimmer, divider, glass). The shimmer gets
     * twice the primary alpha.
     */
    fun build() = OverlayColors(primary, shimmerPrimary, divider, glass)
  }
}
