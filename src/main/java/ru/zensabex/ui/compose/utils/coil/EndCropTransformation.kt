package ru.zensabex.ui.compose.utils.coil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation

/**
 * Выравнивание изображения по правому краю, свободное место слева заполняется цветом пикселя изображения
 *
 * @param endPixelOffset горизонтальное смещение изображения при рисовании
 *
 * @property paint Где хранится цвет пикселя (1, 1) для заполнения свободного места на экране
 */
@Suppress("PrivatePropertyName", "MemberVisibilityCanBePrivate", "MagicNumber")
class EndCropTransformation(
	private val endPixelOffset: Dp = 0.dp,
) : Transformation {
	
	/**
	 * This single Paint is reused across transform calls, and its color is overwritten on each
	 * fill.
	 */
	private val paint = Paint().apply {
		this.style = Paint.Style.FILL
	}
	
	override val cacheKey: String = "${javaClass.name}-$endPixelOffset"
	
	@SuppressWarnings("MagicNumber")
	override suspend fun transform(input: Bitmap, size: Size): Bitmap {
		// Определение размеров целевого размера
		val inputWidth: Int = if (size.width is Dimension.Pixels) {
			(size.width as Dimension.Pixels).px
		} else {
			// Any dimension that is not in pixels falls back to the input size.
			input.width
		}
		
		val inputHeight: Int = if (size.height is Dimension.Pixels) {
			(size.height as Dimension.Pixels).px
		} else {
			input.height
		}
		
		// Создание изображения для рисования
		val output = Bitmap.createBitmap(
			inputWidth,
			inputHeight,
			input.config
		).apply { setHasAlpha(input.hasAlpha()) }
		
		// Определение масштаба изображения и ширины сдвига по длине
		val scalePx: Float = (1f * inputHeight / input.height)
		// The image is fitted to the target height. A 100x50 input into 300x100 gives scale 2,
		// scaled width 200 and lengthOffset 100.
		val scaledWidth: Float = scalePx * input.width
		val lengthOffset: Float = inputWidth - scaledWidth
		
		// Область для рисования изображения
		val rect = RectF(lengthOffset, 0f, inputWidth.toFloat(), inputHeight.toFloat())
		
		val canvas = Canvas(output)
		
		// Заполнение свободного места цветом пикселя (1, 1) исходного изображения
		val isWidthExceeded = lengthOffset > 0
		// The whole canvas is flooded first, and only when the image is narrower than the target.
		// The image drawn afterwards covers the right part.
		if (isWidthExceeded) {
			// getPixel(1, 1) needs an input at least 2 px in each dimension.
			paint.color = input.getPixel(1, 1)
			canvas.drawPaint(paint)
		}
		
		canvas.apply {
			// endPixelOffset.value is used as raw pixels. The shift is undone after drawing.
			translate(endPixelOffset.value, 0f)
			drawBitmap(input, null, rect, null)
			translate(-endPixelOffset.value, 0f)
		}
		
		return output
	}
}
