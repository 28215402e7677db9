/*
 * Supplies seek-bar thumbnails for a leanback transport glue. attachSeekProvider installs a
 * provider once the glue is prepared, either at once or through a one-shot callback, with evenly
 * spaced seek positions derived from the duration. For each requested index, renderThumbnail waits
 * briefly and checks for cancellation. It then decodes an image file named from pathFormat and the
 * index, or else draws a placeholder bitmap that shows the path and the index.
 */
package app.seekbar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.media.PlaybackTransportControlGlue;

import java.io.File;

public class ThumbnailSeekProvider extends SeekProviderBase {
    /**
     * A String.format pattern that takes one integer, the thumbnail index plus one.
     */
    final String pathFormat;
    final Paint paint;

    ThumbnailSeekProvider(long duration, long positionMs, String pathFormat) {
        this.pathFormat = pathFormat;
        // A positionMs of zero or below (a duration under 100 ms, or unknown) gives the one position
        // 0. For example, a duration of 10000 with positionMs 100 gives n = 101 positions: 0, 99,
        // 198, and so on, all below the duration.
        int n = positionMs > 0 ? (int) (duration / positionMs) + 1 : 1;
        long[] positions = new long[n];
        for (int i = 0; i < n; ++i) {
            // Multiplying before dividing keeps the spacing even, since dividing first would
            // truncate duration/n.
            positions[i] = i * duration / n;
        }
        setPositions(positions);
        paint = new Paint();
        paint.setTextSize(16.0f);
        paint.setColor(Color.BLUE);
    }

    public static void attachSeekProvider(final PlaybackTransportControlGlue glue) {
        if (glue.isPrepared()) {
            // A step of duration/100 yields about 101 positions, whatever the length of the media.
            glue.setSeekProvider(new ThumbnailSeekProvider(glue.getDuration(),
                    glue.getDuration() / 100, ""));
        } else {
            glue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
                @Override
                public void onPreparedStateChanged(PlaybackGlue preparedGlue) {
                    if (preparedGlue.isPrepared()) {
                        // The callback removes itself on the first prepared state, so the provider
                        // is set only once.
                        preparedGlue.removePlayerCallback(this);
                        PlaybackTransportControlGlue transportGlue = (PlaybackTransportControlGlue) preparedGlue;
                        transportGlue.setSeekProvider(new ThumbnailSeekProvider(
                                transportGlue.getDuration(),
                                transportGlue.getDuration() / 100, ""));
                    }
                }
            });
        }
    }


    @Override
    protected Bitmap renderThumbnail(Object client, int index, long positionMs) {
        try {
            // An interrupt ends the wait early and is otherwise ignored; the cancellation check
            // still runs after it.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        // The check comes after the delay, so a request cancelled while waiting skips all file and
        // drawing work.
        if (isCancelled(client)) {
            return null;
        }
        // Adding one makes file numbers start at 1 while indexes start at 0.
        String path = String.format(pathFormat, index + 1);
        if (new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        // Fallback when no file exists: a transparent 160x160 bitmap with the path drawn at y 80
        // and the index at y 150.
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawText(path, 10.0f, 80.0f, paint);
        canvas.drawText(Integer.toString(index), 10.0f, 150.0f, paint);
        return bitmap;
    }

}
