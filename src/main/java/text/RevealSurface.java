/*
 * Wraps the prompt's PromptText so a reveal shape can read its bounds.
 */
package text;

import android.graphics.RectF;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptText;

/**
 * The prompt's text block as the reveal shapes see it: its bounds.
 */
public class RevealSurface {
    private final PromptText text;

    public RevealSurface(PromptText text) {
        this.text = text;
    }

    public RectF getBounds() {
        return text.getBounds();
    }
}
