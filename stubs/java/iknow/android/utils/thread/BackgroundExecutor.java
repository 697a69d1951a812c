// Stand-in for iknow android-utils (not served): runs tasks off the main thread after their delay.
package iknow.android.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task on a pool thread after its delay and ignores id and serial, which the library
 * uses to order tasks.
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(final Task task) {
        EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(task.delay);
                } catch (InterruptedException e) {
                    return;
                }
                task.execute();
            }
        });
    }

    public abstract static class Task {
        private final long delay;

        public Task(String id, long delay, String serial) {
            this.delay = delay;
        }

        public abstract void execute();
    }
}
