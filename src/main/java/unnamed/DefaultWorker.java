/*
 * Declares a package-private worker type that adds nothing to BaseWorker.
 */
package unnamed;

class DefaultWorker extends BaseWorker {
}
