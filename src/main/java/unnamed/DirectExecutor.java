/*
 * Runs each task at once on the calling thread, inside execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
