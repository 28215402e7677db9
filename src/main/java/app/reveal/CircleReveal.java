/*
 * Draws a filled, antialiased circle that grows out of a target. prepare must run first: from the
 * target's and surface's bounds it computes targetCenter, the circle's final center, and
 * maxRadius, its final size. update then scales radius and paint alpha by its progress arguments
 * and moves center from the target's center toward targetCenter. draw paints that circle and
 * hitTest checks points against it. update scales the alpha saved by setColor, which is 0 until
 * setColor runs.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import text.PromptBackgroundShape;
import text.RevealHost;
import text.RevealSurface;
import text.TextLayoutUtils;

public class CircleReveal extends PromptBackgroundShape {
    PointF center;
    float radius;
    Paint paint;
    float maxRadius;
    PointF targetCenter;
    int alpha;

    public CircleReveal() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.center = new PointF();
        this.targetCenter = new PointF();
    }

    @Override

    public boolean hitTest(float f, float f2) {
        return TextLayoutUtils.isPointInCircle(f, f2, this.center, this.radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(this.center.x, this.center.y, this.radius, this.paint);
    }

    @Override
    public void prepare(RevealHost revealHost, boolean z, Rect rect) {
        RevealSurface surface = revealHost.getSurface();
        RectF targetBounds = revealHost.getTarget().getBounds();
        float centerX = targetBounds.centerX();
        float centerY = targetBounds.centerY();
        float targetPadding = revealHost.getTargetPadding();
        RectF surfaceBounds = surface.getBounds();
        float textPadding = revealHost.getTextPadding();
        RectF rectF = new RectF(rect);
        // 88 density-independent units in pixels; on a density-2 screen the bounds shrink by 176
        // px on each side.
        float minGap = revealHost.getResourceProvider().getResources().getDisplayMetrics().density * 88.0f;
        rectF.inset(minGap, minGap);
        // && binds tighter than ||, so this holds when the target center lies inside the inset
        // rect horizontally or vertically.
        if (centerX > rectF.left && centerX < rectF.right || centerY > rectF.top && centerY < rectF.bottom) {
            float width = surfaceBounds.width();
            // Reduces to (centerX - left + width / 2) / width * 90; with left 0, width 200 and
            // centerX 100 it gives 90, so edgeAngle is 90 when the surface top is above the target
            // and 270 otherwise.
            float angle = 100.0f / width * (centerX - surfaceBounds.left + width / 2.0f) / 100.0f * 90.0f;
            float edgeAngle = surfaceBounds.top < targetBounds.top ? 180.0f - angle : 180.0f + angle;
            PointF edgePoint = revealHost.getTarget().getEdgePoint(edgeAngle, targetPadding);
            float x = edgePoint.x;
            float y = edgePoint.y;
            float leftX = surfaceBounds.left - textPadding;
            float top = surfaceBounds.top;
            // Uses the surface edge farther from the target: its top when the surface sits above,
            // otherwise its bottom.
            if (!(top < targetBounds.top)) {
                top = surfaceBounds.bottom;
            }
            float rightX = surfaceBounds.right + textPadding;
            float right = targetBounds.right;
            if (right > rightX) {
                rightX = right + targetPadding;
            }
            // Circle through (x, y), (leftX, top) and (rightX, top)
            double pow = Math.pow(leftX, 2.0);
            double topD = top;
            double leftSquare = pow + Math.pow(topD, 2.0);
            double firstTerm = (Math.pow(x, 2.0) + Math.pow(y, 2.0) - leftSquare) / 2.0;
            double secondTerm = (leftSquare - Math.pow(rightX, 2.0) - Math.pow(topD, 2.0)) / 2.0;
            float dx1 = x - leftX;
            float dy2 = top - top;
            float dx2 = leftX - rightX;
            float dy1 = y - top;
            // Both surface points share top, so dy2 is 0 and the center's x works out to (leftX +
            // rightX) / 2.
            double det = dx1 * dy2 - dx2 * dy1;
            double inverseDet = 1.0 / det;
            this.targetCenter.set((float) ((dy2 * firstTerm - dy1 * secondTerm) * inverseDet),
                    (float) ((secondTerm * dx1 - firstTerm * dx2) * inverseDet));
            this.maxRadius = (float) Math.sqrt(Math.pow(leftX - this.targetCenter.x, 2.0) + Math.pow(top - this.targetCenter.y, 2.0));
        } else {
            this.targetCenter.set(centerX, centerY);
            // With centerX 100, a surface from 20 to 300 and textPadding 10, halfWidth is max(200,
            // 80) + 10 = 210.
            float halfWidth = Math.max(Math.abs(surfaceBounds.right - centerX), Math.abs(surfaceBounds.left - centerX)) + textPadding;
            float height = targetBounds.height() / 2.0f + targetPadding + surfaceBounds.height();
            this.maxRadius = (float) Math.sqrt(Math.pow(halfWidth, 2.0) + Math.pow(height, 2.0));
        }
        this.center.set(this.targetCenter);
    }

    @Override
    public void setColor(int i) {
        this.paint.setColor(i);
        this.alpha = Color.alpha(i);
        this.paint.setAlpha(this.alpha);
    }

    @Override

    public void update(RevealHost revealHost, float f, float f2) {
        RectF d = revealHost.getTarget().getBounds();
        float centerX = d.centerX();
        float centerY = d.centerY();
        this.radius = this.maxRadius * f;
        // The alpha saved by setColor is scaled by f2; with alpha 255 and f2 0.4 the paint gets
        // 102.
        this.paint.setAlpha((int) (this.alpha * f2));
        // f of 0 puts the center on the target's center and f of 1 on targetCenter, while radius
        // follows maxRadius * f.
        this.center.set(centerX + ((this.targetCenter.x - centerX) * f), centerY + (f * (this.targetCenter.y - centerY)));
    }
}
