package ltd.finelink.chat.ui.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import ltd.finelink.chat.R

/**
 * A cover image loaded through Glide. Without a path it shows the default cover: a plain accent
 * colour with the name and author written on it.
 */
class CoverImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var name: String? = null
    private var author: String? = null
    private var defaultCover = true
    /** The path of the cover loaded last; null for the default cover. */
    var bitmapPath: String? = null
        private set
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    @JvmOverloads
    fun load(path: String? = null, name: String? = null, author: String? = null) {
        this.name = name
        this.author = author
        defaultCover = path.isNullOrEmpty()
        bitmapPath = if (defaultCover) null else path
        val cover = ColorDrawable(context.getColor(R.color.accent))
        Glide.with(this).load(if (defaultCover) null else path)
            .placeholder(cover).error(cover).fallback(cover).into(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!defaultCover) return
        textPaint.textSize = width / 7f
        name?.let { canvas.drawText(it, width / 2f, height * 0.45f, textPaint) }
        textPaint.textSize = width / 10f
        author?.let { canvas.drawText(it, width / 2f, height * 0.7f, textPaint) }
    }
}
