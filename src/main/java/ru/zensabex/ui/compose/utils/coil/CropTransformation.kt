package ru.zensabex.ui.compose.utils.coil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import coil.size.Size
import coil.size.pxOrElse
import coil.transform.Transformation
import kotlin.math.max

/**
 * Обрезание ненужной части изображения
 *
 * @param cropType кроп по центру, по верху или по низу
 */
class CropTransformation(
	private val cropType: CropType = CropType.CENTER,
) : Transformation {
	
	/**
	 * cropType is part of the key, so each crop variant is cached separately.
	 */
	override val cacheKey: String = "${CropTransformation::class.java.name}-$cropType"
	
	override suspend fun transform(
		input: Bitmap,
		size: Size,
	): Bitmap {
		// Определение размеров конечного изображения и создание нового битмапа
		val width = size.width.pxOrElse { input.width }
		val height = size.height.pxOrElse { input.height }
		// ARGB_8888 with alpha enabled keeps transparent input pixels transparent in the output.
		val output = Bitmap.createBitmap(
			width,
			height,
			Bitmap.Config.ARGB_8888
		).apply { setHasAlpha(true) }
		
		// Вычисление масштаба и размеров изображения
		val floatWidth = width.toFloat()
		// The larger ratio makes the scaled image cover both dimensions, and whatever lies outside
		// the canvas is cut off.
		val scale = max(
			floatWidth / input.width,
			height.toFloat() / input.height
		)
		val scaledWidth = scale * input.width
		val scaledHeight = scale * input.height
		
		// Вычисление смещения для центрирования изображения в битмапе
		val left = (floatWidth - scaledWidth) / 2
		val top = getTop(height.toFloat(), scaledHeight)
		
		// Создание RectF, соответствующего области, в которую будет нарисовано изображение
		val rect = RectF(left, top, left + scaledWidth, top + scaledHeight)
		
		// Отображение изображения на битмапе с заданными масштабом и смещением
		Canvas(output).drawBitmap(input, null, rect, null)
		return output
	}
	
	/**
	 * Верхнее смещение для битмапа из [transform]
	 *
	 * @param height высота
	 * @param scaledHeight высота, по которой нужно скалировать битмап
	 * @return верхнее смещение [Float]
	 */
	private fun getTop(
		height: Float,
		scaledHeight: Float,
	): Float =
		when (cropType) {
			CropType.TOP -> 0f
			// For a 100 px target and a 160 px scaled height, CENTER gives top -30 and hides 30 px
			// at each edge. BOTTOM gives -60.
			CropType.CENTER -> (height - scaledHeight) / 2
			CropType.BOTTOM -> height - scaledHeight
		}
	
	enum class CropType {
		TOP, CENTER, BOTTOM
	}
}
