/*
 * Circular focal shape for a reveal prompt. prepare fixes the centre and square bounds of side 2 ×
 * maxRadius. update grows the drawn circle and scales its alpha on each animation step.
 * updatePulse sizes an extra circle, drawn underneath when pulseEnabled is set. setMaxRadius must
 * run before prepare, since the bounds are computed from it.
 */
package ripple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import text.PromptFocalShape;
import text.RevealHost;
import text.TextLayoutUtils;

public class RippleShape extends PromptFocalShape {

    Paint paint;
    Path path;
    PointF center;
    RectF bounds;

    float radius;
    float maxRadius;
    float displayRadius;

    int alpha;
    int baseAlpha;

    public RippleShape() {

        paint = new Paint();
        paint.setAntiAlias(true);
        center = new PointF();
        bounds = new RectF();
    }

    public RippleShape setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        return this;
    }

    @Override
    public PointF edgePointAt(float position, float maxPadding) {
        // The distance used is the full bounds width plus padding: with maxRadius 50 and padding
        // 10, position 0 lies 110 to the right of the bounds centre.
        float flatten = bounds.width() + maxPadding;
        float tempX = polarX(position, flatten, bounds.centerX());
        float tempY = polarY(position, flatten, bounds.centerY());
        return new PointF(tempX, tempY);
    }

    @Override
    public boolean contains(float x, float y) {
        return TextLayoutUtils.isPointInCircle(x, y, center, radius);
    }

    @Override
    public void draw(Canvas canvas) {

        if (pulseEnabled) {

            // The paint's colour and alpha are saved and restored around the pulse circle, so the
            // path below is drawn with the alpha that update set.
            int basePaintAlpha = paint.getAlpha();
            int basePaintColor = paint.getColor();

            // When the paint colour is 0, the pulse is drawn in white at the pulse alpha.
            if (basePaintColor == 0) {
                paint.setColor(Color.WHITE);
            }

            paint.setAlpha(alpha);

            canvas.drawCircle(center.x, center.y, displayRadius, paint);

            paint.setColor(basePaintColor);
            paint.setAlpha(basePaintAlpha);
        }

        // getPath returns null until update has run, so update must come before the first draw.
        canvas.drawPath(getPath(), paint);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public void prepare(RevealHost rippleAnimationManager, float x, float y) {
        center.x = x;
        center.y = y;
        bounds.left = x - maxRadius;
        bounds.top = y - maxRadius;
        bounds.right = x + maxRadius;
        bounds.bottom = y + maxRadius;
    }

    @Override
    public void prepare(RevealHost rippleAnimationManager, View view, int[] outLocation) {

        int[] location = new int[2];
        view.getLocationInWindow(location);

        int transformationX = location[0] - outLocation[0];
        int transformationY = location[1] - outLocation[1];

        // Centre relative to outLocation: a view at (300, 500) in the window, 80 × 40 in size,
        // with outLocation (0, 100), gives (340, 420); halving uses integer division.
        prepare(rippleAnimationManager, transformationX + view.getWidth() / 2, transformationY + view.getHeight() / 2);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        baseAlpha = Color.alpha(color);
        paint.setAlpha(baseAlpha);
    }

    @Override
    public void update(RevealHost rippleAnimationManager, float scaleFromCenter, float scaleFromOriginal) {

        // With baseAlpha 200, maxRadius 50 and both scales 0.5, alpha becomes 100 and radius 25; a
        // new Path is made on each step, and contains uses the same latest radius.
        paint.setAlpha((int) (baseAlpha * scaleFromOriginal));
        radius = maxRadius * scaleFromCenter;
        path = new Path();
        path.addCircle(center.x, center.y, radius, Path.Direction.CW);
    }

    @Override
    public void updatePulse(float scaleCenter, float scaleAlpha) {
        displayRadius = maxRadius * scaleCenter;
        alpha = (int) (basePulseAlpha * scaleAlpha);
    }

    private float polarX(float theta, float rho, float xCenter) {
        return xCenter + rho * (float) Math.cos(Math.toRadians(theta));
    }

    private float polarY(float theta, float rho, float yCenter) {
        return yCenter + rho * (float) Math.sin(Math.toRadians(theta));
    }
}
