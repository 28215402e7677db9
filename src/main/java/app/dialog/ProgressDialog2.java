/*
 * Builds a dialog whose only content is one image, drawn over a transparent window so no dialog
 * frame shows around it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * A small loading dialog showing the given image.
 */
public class ProgressDialog2 extends Dialog {
    public ProgressDialog2(Context context, int imageRes) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        setContentView(image);
        // Back presses and outside taps cannot close it, so the caller must call dismiss.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
