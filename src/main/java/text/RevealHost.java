/*
 * Wraps a PromptOptions so the reveal shapes can read it under their own names. Each getter reads
 * the options at the moment it is called, and getSurface and getTarget build a new wrapper on
 * every call, so the values are never out of date.
 */
package text;

import android.graphics.PointF;
import android.graphics.RectF;

import uk.co.samuelwall.materialtaptargetprompt.ResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptFocal;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

/**
 * The tap-target prompt's options (MaterialTapTargetPrompt's PromptOptions) under the names the
 * reveal shapes read: the text block, the focal target, both paddings and the resources.
 */
public class RevealHost {
    private final PromptOptions options;

    public RevealHost(PromptOptions options) {
        this.options = options;
    }

    /**
     * A new RevealSurface each time. Its bounds are those of the prompt text when they are read.
     */
    public RevealSurface getSurface() {
        return new RevealSurface(options.getPromptText());
    }

    public Target getTarget() {
        // Wraps the options' current focal. When that focal is a PromptFocalShape, edge points
        // come from its edgePointAt.
        return new Target(options.getPromptFocal());
    }

    public float getTargetPadding() {
        return options.getFocalPadding();
    }

    public float getTextPadding() {
        return options.getTextPadding();
    }

    public ResourceFinder getResourceProvider() {
        return options.getResourceFinder();
    }

    /**
     * The focal shape around the prompt's target.
     */
    public static class Target {
        private final PromptFocal focal;

        Target(PromptFocal focal) {
            this.focal = focal;
        }

        /**
         * The focal's current bounds, read from it each time this is called.
         */
        public RectF getBounds() {
            return focal.getBounds();
        }

        public PointF getEdgePoint(float angle, float padding) {
            return focal.calculateAngleEdgePoint(angle, padding);
        }
    }
}
