/*
 * Renders thumbnails on one daemon thread shared by every provider, so requests run one at a time
 * in arrival order, and delivers them on the main thread. Each request gets a fresh token in a
 * synchronized set that both threads touch, and delivery needs that token still present.
 * Subclasses set positions first and may poll isCancelled while rendering to stop early.
 */
package app.seekbar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.PlaybackSeekDataProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Seek data for the leanback seek bar: the positions set by the subclass, and thumbnails that the
 * subclass renders off the main thread. Each request is a client; reset() cancels those still
 * pending, and a cancelled request hands back nothing.
 */
public abstract class SeekProviderBase extends PlaybackSeekDataProvider {
    private static final ExecutorService RENDERER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "seek-thumbnails");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Object> pending = Collections.synchronizedSet(new HashSet<>());
    private long[] positions;

    protected void setPositions(long[] positions) {
        this.positions = positions;
    }

    @Override
    public long[] getSeekPositions() {
        return positions;
    }

    @Override
    public void getThumbnail(final int index, final ResultCallback callback) {
        final Object client = new Object();
        pending.add(client);
        RENDERER.execute(() -> {
            // Reads positions on the render thread, so setPositions must come before any request
            // and index must be within the array.
            final Bitmap bitmap = renderThumbnail(client, index, positions[index]);
            mainHandler.post(() -> {
                // remove returns false after reset, and removing here means each token delivers at
                // most once; a null bitmap is dropped without a callback.
                if (pending.remove(client) && bitmap != null) {
                    callback.onThumbnailLoaded(bitmap, index);
                }
            });
        });
    }

    @Override
    public void reset() {
        pending.clear();
    }

    protected boolean isCancelled(Object client) {
        return !pending.contains(client);
    }

    protected abstract Bitmap renderThumbnail(Object client, int index, long positionMs);
}
