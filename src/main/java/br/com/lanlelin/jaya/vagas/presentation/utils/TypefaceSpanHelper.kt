package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.LruCache
import timber.log.Timber

/**
 * A span that draws its text in a font from the app's assets ("fonts/<fontName>"). Fonts are loaded
 * once and cached; a font that is not bundled leaves the default typeface.
 */
class TypefaceSpanHelper(context: Context, fontName: String) : MetricAffectingSpan() {

    /**
     * Resolved once when the span is built, so measuring and drawing always use the same font.
     */
    private val typeface: Typeface = loadTypeface(context, fontName)

    /**
     * Measure and draw must apply the same typeface, or line breaks are computed for one font and
     * drawn in another.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(textPaint: TextPaint) {
        textPaint.typeface = typeface
        // Subpixel positioning keeps the custom font's spacing even.
        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    companion object {
        /**
         * Shared by every span and keyed by font name. Past 12 fonts the least recently used is
         * dropped and loaded again on its next use.
         */
        private val typefaceCache = LruCache<String, Typeface>(12)

        private fun loadTypeface(context: Context, fontName: String): Typeface {
            typefaceCache.get(fontName)?.let { return it }
            val typeface = try {
                // A missing asset throws a RuntimeException; it is caught below.
                Typeface.createFromAsset(context.applicationContext.assets, "fonts/$fontName")
            } catch (e: RuntimeException) {
                Timber.w(e, "Font %s is not bundled", fontName)
                Typeface.DEFAULT
            }
            // DEFAULT is cached too, so a missing font is tried and logged only once while it
            // stays in the cache.
            typefaceCache.put(fontName, typeface)
            return typeface
        }
    }
}
