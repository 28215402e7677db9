/*
 * Connects the library's PromptFocal methods to abstract methods that subclasses implement,
 * wrapping each PromptOptions in a new RevealHost. Ripple on/off and alpha are saved in protected
 * fields as the library sets them, so a subclass's updatePulse can read them. updateRipple and
 * calculateAngleEdgePoint pass straight to updatePulse and edgePointAt.
 */
package text;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptFocal;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

/**
 * A prompt focal (MaterialTapTargetPrompt's PromptFocal) whose members carry the names the
 * project's shapes implement; pulseEnabled and basePulseAlpha follow the prompt's ripple settings.
 */
public abstract class PromptFocalShape extends PromptFocal {
    /**
     * Follows the last setDrawRipple call and is false until that call is made.
     */
    protected boolean pulseEnabled;
    /**
     * The ripple alpha last set by the library, from which a subclass's updatePulse can work out
     * each frame's alpha.
     */
    protected int basePulseAlpha;

    public abstract PointF edgePointAt(float angle, float padding);

    public abstract void prepare(RevealHost host, float x, float y);

    public abstract void prepare(RevealHost host, View target, int[] offset);

    public abstract void setColor(int colour);

    public abstract void update(RevealHost host, float revealModifier, float alphaModifier);

    public abstract void updatePulse(float revealModifier, float alphaModifier);

    @Override
    public abstract Path getPath();

    @Override
    public void setDrawRipple(boolean drawRipple) {
        // Calls the library first so its own ripple state stays current, then keeps the value for
        // subclasses.
        super.setDrawRipple(drawRipple);
        pulseEnabled = drawRipple;
    }

    @Override
    public void setRippleAlpha(int alpha) {
        super.setRippleAlpha(alpha);
        basePulseAlpha = alpha;
    }

    /**
     * The library asks for this point when placing the prompt around the focal.
     * RevealHost.Target.getEdgePoint ends up here too.
     */
    @Override
    public PointF calculateAngleEdgePoint(float angle, float padding) {
        return edgePointAt(angle, padding);
    }

    @Override
    public void setColour(int colour) {
        setColor(colour);
    }

    @Override
    public void prepare(PromptOptions options, float x, float y) {
        prepare(new RevealHost(options), x, y);
    }

    @Override
    public void prepare(PromptOptions options, View target, int[] offset) {
        prepare(new RevealHost(options), target, offset);
    }

    @Override
    public void update(PromptOptions options, float revealModifier, float alphaModifier) {
        update(new RevealHost(options), revealModifier, alphaModifier);
    }

    @Override
    public void updateRipple(float revealModifier, float alphaModifier) {
        updatePulse(revealModifier, alphaModifier);
    }
}
