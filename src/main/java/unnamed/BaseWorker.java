package unnamed;

/**
 * Common base of the app's workers; it declares nothing of its own.
 */
abstract class BaseWorker {
}
