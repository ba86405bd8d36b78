package unnamed;

import java.util.ArrayDeque;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Runs blocks on another dispatcher, at most parallelism of them at a time; the others wait in
 * order until a running one ends.
 */
final class LimitedDispatcher extends TaskDispatcher3 {
    private final TaskDispatcher3 dispatcher;
    private final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    LimitedDispatcher(TaskDispatcher3 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (queue) {
            if (running >= parallelism) {
                queue.add(block);
                return;
            }
            running++;
        }
        dispatcher.dispatch(context, () -> runAll(block));
    }

    // Runs the block, then whatever queued up meanwhile, on the same worker.
    private void runAll(Runnable block) {
        Runnable task = block;
        while (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
            }
            synchronized (queue) {
                task = queue.poll();
                if (task == null) {
                    running--;
                }
            }
        }
    }
}
