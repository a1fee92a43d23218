/*
 * updateFrame derives the frame from the view's size and ratio, then either refits the image with
 * fitImage or only clamps it. Dragging changes location, pinching changes scale around the pinch
 * focus, and after each change clamp keeps the frame covered. onDraw and convertToBitmap share
 * drawImage, so the output bitmap matches what is shown inside the frame.
 */
package cn.teltenor.common.widgets.xiaohongshu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Desc : shows one image behind a crop frame (1:1 fills the view; 4:3 and 3:4 are centred in it).
 * The image is moved by dragging and zoomed by pinching, and always covers the frame.
 * `location` is the image's top-left in the view and `scale` its zoom (image pixel to view pixel);
 * restoreLocation puts both back. convertToBitmap renders what is inside the frame.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * 0 means nothing is fitted yet (no image, or no size); onSizeChanged then refits instead of
     * keeping the zoom.
     */
    var scale = 0f
        private set
    val location = FloatArray(2)

    /**
     * When true, the area outside the frame is dimmed.
     */
    var mIsCrop = false
        set(value) {
            field = value
            invalidate()
        }

    private var bitmap: Bitmap? = null
    private var ratio = 1f // frame width / height
    private val frame = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    fun setImagePath(path: String?) {
        // A path that can't be decoded also leaves bitmap null, and fitImage then resets scale and
        // location to 0.
        bitmap = if (path.isNullOrEmpty()) null else decode(path)
        fitImage()
    }

    fun restoreLocation(x: Float, y: Float, scale: Float) {
        // Restored values go through clamp, so a scale below the one that covers the frame is
        // raised and the position is moved back over the frame.
        if (bitmap == null || scale <= 0f) return
        this.scale = scale
        location[0] = x
        location[1] = y
        clamp()
        invalidate()
    }

    fun changeFullStyle() {
        ratio = 1f
        mIsCrop = false
        updateFrame(true)
    }

    /**
     * A 4:3 frame; refit resets the image to cover it, otherwise it only moves back inside.
     */
    fun change43Style(refit: Boolean) {
        ratio = 4f / 3f
        mIsCrop = true
        updateFrame(refit)
    }

    fun change34Style(refit: Boolean) {
        ratio = 3f / 4f
        mIsCrop = true
        updateFrame(refit)
    }

    fun convertToBitmap(): Bitmap {
        // Recomputes the frame for the current size and ratio without refitting, so the user's
        // position and zoom are kept.
        updateFrame(false)
        // Before layout the frame is empty; the minimum of 1 avoids creating a bitmap with a zero
        // side.
        val w = Math.max(1, frame.width().toInt())
        val h = Math.max(1, frame.height().toInt())
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        // Shifts the canvas so the frame's top-left becomes the output's origin.
        canvas.translate(-frame.left, -frame.top)
        drawImage(canvas)
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first real size fits the image; later size changes keep the zoom and only clamp.
        updateFrame(scale <= 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawImage(canvas)
        if (mIsCrop) {
            // Four bands around the frame (above, below, then left and right between its top and
            // bottom) that do not overlap, so the dim is even.
            canvas.drawRect(0f, 0f, width.toFloat(), frame.top, maskPaint)
            canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawRect(0f, frame.top, frame.left, frame.bottom, maskPaint)
            canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, maskPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without an image the touch is declined so other views can take it.
        if (bitmap == null) return false
        // Stops the parent from taking the gesture away, so drags go to the image.
        parent?.requestDisallowInterceptTouchEvent(true)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // -1 marks a change in finger count; the next one-finger move only re-bases lastX
                // and lastY, so the image doesn't jump to another finger.
                lastX = -1f
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                if (lastX >= 0) {
                    location[0] += event.x - lastX
                    location[1] += event.y - lastY
                    clamp()
                    invalidate()
                }
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }

    private fun drawImage(canvas: Canvas) {
        val b = bitmap ?: return
        val matrix = Matrix()
        // A view point is the image point times scale, plus location.
        matrix.setScale(scale, scale)
        matrix.postTranslate(location[0], location[1])
        canvas.drawBitmap(b, matrix, paint)
    }

    private fun updateFrame(refit: Boolean) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0) return
        // Example: a 1080x1440 view with ratio 4/3 gives 0.75, not above the ratio, so the frame
        // is the full width and 810 tall, from y 315 to 1125.
        if (w / h > ratio) {
            val fw = h * ratio
            frame.set((w - fw) / 2, 0f, (w + fw) / 2, h)
        } else {
            val fh = w / ratio
            frame.set(0f, (h - fh) / 2, w, (h + fh) / 2)
        }
        if (refit) fitImage() else {
            clamp()
            invalidate()
        }
    }

    /**
     * The smallest zoom that covers the frame, centred on it.
     */
    private fun fitImage() {
        val b = bitmap
        if (b == null || frame.isEmpty) {
            scale = 0f
            location[0] = 0f
            location[1] = 0f
        } else {
            // Example: a 2000x1500 bitmap and a 1080x810 frame give max(0.54, 0.54) = 0.54.
            scale = minScale(b)
            location[0] = frame.centerX() - b.width * scale / 2
            location[1] = frame.centerY() - b.height * scale / 2
        }
        invalidate()
    }

    private fun zoom(factor: Float, fx: Float, fy: Float) {
        val b = bitmap ?: return
        // Zoom stays between the covering zoom and five times it.
        val newScale = (scale * factor).coerceIn(minScale(b), minScale(b) * 5)
        val f = newScale / scale
        // Scaling the offset from the focus by f keeps the image point under the pinch focus in
        // place.
        location[0] = fx - (fx - location[0]) * f
        location[1] = fy - (fy - location[1]) * f
        scale = newScale
        clamp()
        invalidate()
    }

    private fun minScale(b: Bitmap) = Math.max(frame.width() / b.width, frame.height() / b.height)

    /**
     * Keeps the frame covered by the image.
     */
    private fun clamp() {
        val b = bitmap ?: return
        if (frame.isEmpty) return
        // A frame change can leave the zoom too small to cover the new frame, so it is raised
        // first.
        if (scale < minScale(b)) scale = minScale(b)
        val iw = b.width * scale
        val ih = b.height * scale
        // The image's left edge may move from frame.right - iw up to frame.left; e.g. a frame
        // 0..1080 and iw 1620 allow -540..0. The min() keeps the range valid if iw falls short of
        // the frame width.
        location[0] = location[0].coerceIn(Math.min(frame.right - iw, frame.left), frame.left)
        location[1] = location[1].coerceIn(Math.min(frame.bottom - ih, frame.top), frame.top)
    }

    private fun decode(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Reads only the size; if the file can't be decoded, the sizes stay at zero or below, the
        // loop doesn't run and the second decode returns null.
        BitmapFactory.decodeFile(path, options)
        val target = Math.max(width, resources.displayMetrics.widthPixels) * 2
        var sample = 1
        // Doubles the sample while both halved sides would stay at or above the target. Example:
        // 8000x6000 with target 2160 gives sample 2, a 4000x3000 bitmap.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }
}
