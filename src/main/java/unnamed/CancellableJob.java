package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job that can report its cancellation exception.
 */
public interface CancellableJob extends JobHandle
{
	/**
	 * Returns the cancellation exception of this job.
	 *
	 * @return The instance of CancellationException.
	 */
	CancellationException getCancellationException();
}
