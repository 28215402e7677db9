package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Channel;

/**
 * Runs one background task off the main thread while a loading dialog shows, then tells the
 * listener on the main thread that it finished. Adapters also report taps (onChannelClick) and
 * long presses (onChannelLongClick) on a channel through the same listener.
 */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final BackgroundTask task;
    private TaskListener listener;

    public interface TaskListener {
        void onChannelLongClick(Channel channel);

        void onChannelClick(Channel channel);

        void onFinished();

        void onMessage(String message);
    }

    public abstract static class BackgroundTask implements Runnable {
        final boolean cancelable;

        public BackgroundTask(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }

    public TaskRunner(Context context, BackgroundTask task) {
        this.context = context;
        this.task = task;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void execute(Dialog loadingDialog) {
        Handler main = new Handler(Looper.getMainLooper());
        if (loadingDialog != null) {
            loadingDialog.setCancelable(task.cancelable);
            loadingDialog.show();
        }
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                main.post(() -> {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onFinished();
                    }
                });
            }
        });
    }
}
