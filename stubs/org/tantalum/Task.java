/*
 * Replacement for org.tantalum.Task of the Tantalum library (outside code, not available here):
 * only the members the SDK calls. A task's exec runs on a worker thread, a new one when all are
 * busy; the tasks chained after it run next on the same thread, each with the previous one's result.
 */
package org.tantalum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Task {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tantalum-worker");
        t.setDaemon(true);
        return t;
    });

    private Task next;
    private volatile boolean canceled;
    private volatile boolean done;

    protected abstract Object exec(Object in);

    /** Runs next after this task (after the tasks already chained); returns this task. */
    public Task chain(Task next) {
        if (this.next == null) {
            this.next = next;
        } else {
            this.next.chain(next);
        }
        return this;
    }

    /** Queues this task and then its chain on a worker thread and returns at once. */
    public Task fork() {
        WORKERS.execute(() -> run(null));
        return this;
    }

    /** Marks the task canceled unless it has finished; the task's exec decides what that yields. */
    public boolean cancel() {
        if (done) {
            return false;
        }
        canceled = true;
        return true;
    }

    protected boolean isCanceled() {
        return canceled;
    }

    private void run(Object in) {
        Object out = exec(in);
        done = true;
        if (next != null) {
            next.run(out);
        }
    }
}
