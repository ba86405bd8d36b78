package unnamed;

public interface Mapper<I, O> {
  O apply(final I input);
}
