/*
 * Draws a scanner viewfinder: a tinted mask over the whole view with a transparent rounded
 * rectangle cut out, plus four rounded corner brackets on that rectangle. Nothing beyond the
 * superclass is drawn until updateFinderRect computes the rectangle from the current size, so it
 * must be called after layout and again whenever the size changes.
 */
package sg.bravetor.refueling.evcharge.qrscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import gf.ColorResources
import gf.DimenResources

class ViewFinderOverlay
	constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
		// Stays null until updateFinderRect runs; while null, draw adds no mask.
		private var finderRect: RectF? = null
		private val borderPaint: Paint =
			Paint().apply {
				color = ContextCompat.getColor(context, ColorResources.finderBorder)
				style = Paint.Style.STROKE
				strokeWidth = context.resources.getDimensionPixelOffset(DimenResources.finderStroke).toFloat()
			}
		private val maskPaint: Paint =
			Paint().apply {
				color = ContextCompat.getColor(context, ColorResources.finderMask)
			}
		private val clearPaint: Paint =
			Paint().apply {
				strokeWidth = borderPaint.strokeWidth
				xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
			}
		// Reuses the stroke dimension, so the corner radius equals the border width.
		private val cornerRadius: Float = context.resources.getDimensionPixelOffset(DimenResources.finderStroke).toFloat()

		fun updateFinderRect() {
			val centerX = width / 2f
			// Dividing by 2.4 puts the centre above the middle; a 1000-pixel-high view centres at
			// about 416.7.
			val centerY = height / 2.4f
			// The box is 72% wide and 44% high; a 1080x1920 view gives half sizes 388.8 and 422.4.
			val halfWidth = width * 72 / 100f / 2
			val halfHeight = height * 44 / 100f / 2
			finderRect =
				RectF(
					centerX - halfWidth,
					centerY - halfHeight,
					centerX + halfWidth,
					centerY + halfHeight
				)
			invalidate()
		}

		override fun draw(canvas: Canvas) {
			super.draw(canvas)
			finderRect?.let {
				// Draw the mask over the whole view
				canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

				// Clear out the finder rectangle area, making it transparent
				clearPaint.style = Paint.Style.FILL
				// CLEAR makes these pixels fully transparent, erasing the mask just drawn.
				canvas.drawRoundRect(it, cornerRadius, cornerRadius, clearPaint)

				// Clear the outline of the finder rectangle as well
				clearPaint.style = Paint.Style.STROKE
				// The stroke is centred on the edge, so this also clears the half-stroke band just
				// outside the rectangle.
				canvas.drawRoundRect(it, cornerRadius, cornerRadius, clearPaint)

				// Build one path holding the four rounded corner brackets
				val borderLength = 200f
				val path = Path()

				// Top-left corner
				path.moveTo(it.left + borderLength, it.top)
				path.lineTo(it.left + cornerRadius, it.top)
				// The corner point is the control point, so the bend curves over cornerRadius.
				path.quadTo(it.left, it.top, it.left, it.top + cornerRadius)
				path.lineTo(it.left, it.top + borderLength)

				// Top-right corner
				path.moveTo(it.right - borderLength, it.top)
				path.lineTo(it.right - cornerRadius, it.top)
				path.quadTo(it.right, it.top, it.right, it.top + cornerRadius)
				path.lineTo(it.right, it.top + borderLength)

				// Bottom-left corner
				path.moveTo(it.left + borderLength, it.bottom)
				path.lineTo(it.left + cornerRadius, it.bottom)
				path.quadTo(it.left, it.bottom, it.left, it.bottom - cornerRadius)
				path.lineTo(it.left, it.bottom - borderLength)

				// Bottom-right corner
				path.moveTo(it.right - borderLength, it.bottom)
				path.lineTo(it.right - cornerRadius, it.bottom)
				path.quadTo(it.right, it.bottom, it.right, it.bottom - cornerRadius)
				path.lineTo(it.right, it.bottom - borderLength)

				// Draw the corner brackets
				canvas.drawPath(path, borderPaint)
			}
		}
	}
