package ru.zensabex.ui.compose.utils.coil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation

/**
 * @property dx смещение от центра по оси X
 * @property dy смещение от центра по оси Y
 * @property radius радиус скругления углов фона
 * @property bgColor цвет заднего фона изображения
 * @property imageSize размер изображения после трансформации
 */
@SuppressWarnings("MagicNumber")
class ImageTransformation(
	private val imageSize: Int,
	private val dx: Float,
	private val dy: Float,
	private val radius: Float,
	bgColor: Int,
) : Transformation {
	
	/**
	 * Drawing from -delta to delta centres the scaled image on the translated origin.
	 */
	private val delta = imageSize / 2f
	
	private val paint = Paint().apply {
		isAntiAlias = true
		color = bgColor
	}
	
	override val cacheKey: String = "${javaClass.name},$imageSize,$dx,$dy,$radius,$bgColor"
	
	override suspend fun transform(input: Bitmap, size: Size): Bitmap {
		// The output keeps the input config. createScaledBitmap with filter false samples without
		// smoothing.
		val config = input.config
		// Скалированное изображение
		val scaledBitmap = Bitmap.createScaledBitmap(input, imageSize, imageSize, false)
		
		// Рисуемое изображение
		val width = if (size.width is Dimension.Pixels) (size.width as Dimension.Pixels).px else input.width
		
		val height = if (size.height is Dimension.Pixels) (size.height as Dimension.Pixels).px else input.height
		
		val output: Bitmap = Bitmap.createBitmap(width, height, config)
			.apply { setHasAlpha(scaledBitmap.hasAlpha()) }
		
		Canvas(output).apply {
			// restore undoes both translate and rotate.
			save()
			// The origin moves to the output centre offset by dx, dy. The rotation then turns the
			// background and the image together about that point.
			translate(width / 2f + dx, height / 2f + dy)
			// Поворот против часовой стрелки
			rotate(-30f)
			
			drawRoundRect(
				-delta, -delta, delta, delta, radius, radius, paint
			)
			drawBitmap(scaledBitmap, -delta, -delta, null)
			restore()
		}
		
		return output
	}
}
