/*
 * Fades covered text by multiplying both the paint's alpha and the alpha byte of its background
 * colour by the given factor.
 */
package text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Scales the alpha of the text it covers (and of its background colour) by the given value, so a
 * prompt's text can fade with the prompt.
 */
public class TextAlphaSpan extends CharacterStyle implements UpdateAppearance {
    private final float alpha;

    public TextAlphaSpan(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setAlpha((int) (paint.getAlpha() * alpha));
        // Keeps the RGB bits and scales only the top byte. For example, 0x80FF0000 at 0.5 gives
        // 128 * 0.5 = 64, which is 0x40FF0000. The unsigned shift keeps the alpha byte between 0
        // and 255.
        paint.bgColor = (paint.bgColor & 0x00FFFFFF) | ((int) ((paint.bgColor >>> 24) * alpha) << 24);
    }
}
