/*
 * Tracks whether something has been released: create returns the only subclass, whose volatile
 * flag setReleased writes and throwIfReleased checks, throwing IllegalStateException once the flag
 * is set.
 */
package unnamed;

public abstract class Releasable {
  abstract void setReleased(boolean released);


  public static Releasable create() {
    return new Impl();
  }

  public abstract void throwIfReleased();

  private static class Impl extends Releasable {
    private volatile boolean released;

    Impl() {
      super();
    }

    @Override public void setReleased(boolean released) {
      this.released = released;
    }

    @Override public void throwIfReleased() {
      if (released) throw new IllegalStateException("Already released");
    }
  }

  private Releasable() {
  }
}
