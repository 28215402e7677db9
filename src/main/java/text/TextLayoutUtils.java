/*
 * Stateless static helpers for text drawn inside a bounded box: width limits, StaticLayout
 * building with an alpha span, gravity-to-alignment resolution aware of right-to-left text, point
 * hit tests, integer-to-PorterDuff mapping and typeface selection with simulated bold and italic.
 * computeMaxTextWidth and resolveAlignment yield the width and alignment kinds createStaticLayout
 * takes; the other helpers stand alone.
 */
package text;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;

import java.text.Bidi;

public abstract class TextLayoutUtils {

    public static float getMaxLineWidth(Layout layout) {
        float maxWidth = 0f;
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                maxWidth = Math.max(maxWidth, layout.getLineWidth(i));
            }
        }
        return maxWidth;
    }

    public static float computeMaxTextWidth(float preferredMaxWidth,
                                            Rect outerContainerRect, int containerWidth,
                                            float bgPadding) {
        // A null rect falls back to containerWidth. Example: rect 400 wide, padding 20, preferred
        // 500 gives min(500, 360) = 360; with a 100-wide container the same padding gives 60,
        // raised to the 80 floor.
        int containerRectWidth = (outerContainerRect == null) ? containerWidth
                : outerContainerRect.right - outerContainerRect.left;
        float maxWidth = Math.min(preferredMaxWidth, containerRectWidth - (2 * bgPadding));
        return Math.max(80.0f, maxWidth);
    }

    public static boolean isInsideInsetRect(Rect rect, int inset, int x, int y) {
        // Strict comparisons keep the edges out: with left 0, right 100 and inset 10, only x from
        // 11 to 89 passes.
        return x > (rect.left + inset) &&
                x < (rect.right - inset) &&
                y > (rect.top + inset) &&
                y < (rect.bottom - inset);
    }

    public static StaticLayout createStaticLayout(CharSequence text, TextPaint textPaint, int maxWidth, Layout.Alignment alignment, float alpha) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new TextAlphaSpan(alpha), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder sl = StaticLayout.Builder.obtain(builder, 0, text.length(), textPaint, maxWidth);
            sl.setAlignment(alignment);
            staticLayout = sl.build();
        } else {
            // Before API 23 the constructor path passes line spacing multiplier 1, no extra
            // spacing and no font padding.
            staticLayout = new StaticLayout(builder, textPaint, maxWidth, alignment, 1f, 0f, false);
        }
        return staticLayout;
    }

    public static Layout.Alignment resolveAlignment(Resources res, int gravity, CharSequence text) {
        int layoutDir = res.getConfiguration().getLayoutDirection();
        // START and END are swapped only when both the configuration and the whole text are
        // right-to-left. Example: RTL layout, all-Hebrew text, START becomes END, which resolves
        // to LEFT and returns ALIGN_NORMAL.
        if (text != null && layoutDir == View.LAYOUT_DIRECTION_RTL && new Bidi(text.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).isRightToLeft()) {
            if (gravity == Gravity.START) {
                gravity = Gravity.END;
            } else if (gravity == Gravity.END) {
                gravity = Gravity.START;
            }
        }
        int absGravity = Gravity.getAbsoluteGravity(gravity, layoutDir);
        // The switch matches the whole gravity value, so only exactly CENTER_HORIZONTAL or RIGHT
        // give centred or opposite alignment; anything else is ALIGN_NORMAL.
        switch (absGravity) {
            case Gravity.CENTER_HORIZONTAL:
                return Layout.Alignment.ALIGN_CENTER;
            case Gravity.RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    public static boolean isPointInCircle(float x, float y, PointF center, float radius) {
        // Strict < leaves the rim out: with centre (0,0) and radius 5, the point (3,4) gives 25,
        // not below 25, so false.
        return Math.pow((x - center.x), 2) + Math.pow((y - center.y), 2) < Math.pow(radius, 2);
    }

    /**
     * Null gives false. With ALIGN_NORMAL and a left-to-right first character the answer follows
     * the configuration's direction; ALIGN_OPPOSITE with a right-to-left first character cancels
     * out to false; otherwise either one alone gives true.
     */
    public static boolean shouldMirrorAlignment(Layout layout, Resources resources) {
        if (layout == null) {
            return false;
        }
        boolean alignOpposite = layout.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE;
        boolean startIsRtl = layout.isRtlCharAt(0);
        final boolean shouldMirrorAlignment = alignOpposite || startIsRtl;
        if (!shouldMirrorAlignment && layout.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        if (layout.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE && startIsRtl) {
            return false;
        }
        return shouldMirrorAlignment;
    }

    public static PorterDuff.Mode toPorterDuffMode(int id, PorterDuff.Mode mode) {
        switch (id) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                // ADD is looked up by name at run time; valueOf throws IllegalArgumentException if
                // the running platform's enum lacks it, and ids not listed return the caller's
                // fallback.
                return PorterDuff.Mode.valueOf("ADD");
            default:
                return mode;
        }
    }

    public static void applyTypefaceStyle(TextPaint textPaint, Typeface typeface, int style) {
        // Example: BOLD_ITALIC on a face that only offers bold gives fakeStyle 3 & ~1 = 2, so
        // italic is skewed and bold is not faked. The style-0 branches leave fake bold and skew on
        // the paint as they were.
        if (style > 0) {
            Typeface defaultFont;
            if (typeface == null) {
                defaultFont = Typeface.defaultFromStyle(style);
            } else {
                defaultFont = Typeface.create(typeface, style);
            }
            textPaint.setTypeface(defaultFont);
            // Styles requested but not provided by the typeface are simulated
            int fakeStyle = style & ~(defaultFont != null ? defaultFont.getStyle() : 0);
            textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        } else if (typeface != null) {
            textPaint.setTypeface(typeface);
        } else {
            textPaint.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    public static Typeface createTypeface(String familyName, int defaultFontId, int style) {
        Typeface typeface = null;
        if (familyName != null) {
            typeface = Typeface.create(familyName, style);
            if (typeface != null) {
                return typeface;
            }
        }
        // Reached when no family name is given or it does not resolve; ids 1 to 3 pick a built-in
        // family, any other id leaves null, which Typeface.create treats as the default family in
        // the requested style.
        switch (defaultFontId) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
        }
        return Typeface.create(typeface, style);
    }

}
