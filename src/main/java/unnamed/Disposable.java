package unnamed;

/**
 * Handle for releasing a resource.
 */
public interface Disposable
{
	/**
	 * Releases the resource.
	 */
	void dispose();
}
