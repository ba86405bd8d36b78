package unnamed;

/**
 * One type that serves as both HttpFetcher and Callback2.
 */
public interface CombinedResourceSource<R> extends HttpFetcher<R>, Callback2<R> {
}
