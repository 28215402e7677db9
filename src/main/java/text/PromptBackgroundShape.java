/*
 * Connects the library's PromptBackground methods to abstract methods that subclasses implement.
 * contains, setColour, prepare and update pass their arguments through unchanged, except that each
 * PromptOptions is wrapped in a new RevealHost, so a subclass only ever sees the project's names.
 */
package text;

import android.graphics.Rect;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

/**
 * A prompt background (MaterialTapTargetPrompt's PromptBackground) whose members carry the names
 * the project's shapes implement.
 */
public abstract class PromptBackgroundShape extends PromptBackground {
    public abstract boolean hitTest(float x, float y);

    public abstract void prepare(RevealHost host, boolean clipToBounds, Rect clipBounds);

    public abstract void setColor(int colour);

    public abstract void update(RevealHost host, float revealModifier, float alphaModifier);

    @Override
    public boolean contains(float x, float y) {
        return hitTest(x, y);
    }

    @Override
    public void setColour(int colour) {
        setColor(colour);
    }

    /**
     * Wraps the options in a new RevealHost on every call, so no host is kept between prepare and
     * update.
     */
    @Override
    public void prepare(PromptOptions options, boolean clipToBounds, Rect clipBounds) {
        prepare(new RevealHost(options), clipToBounds, clipBounds);
    }

    @Override
    public void update(PromptOptions options, float revealModifier, float alphaModifier) {
        update(new RevealHost(options), revealModifier, alphaModifier);
    }
}
