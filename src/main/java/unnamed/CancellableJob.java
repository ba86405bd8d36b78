package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;

/**
 * A job that can report its cancellation exception.
 */
public interface CancellableJob extends CoroutineContext.Element
{
	/**
	 * Returns the cancellation exception of this job.
	 *
	 * @return The instance of CancellationException.
	 */
	CancellationException getCancellationException();
}
