package unnamed;

/**
 * A ResourceLoader of DecodedResource that also creates a LoadTask from DecodeOptions.
 */
public interface Mapper2<T> extends ResourceLoader<DecodedResource<T>> {

    LoadTask apply(DecodeOptions decodeOptions);
}
