package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An Encoder of Resource that also creates an EncodeStrategy from Options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    EncodeStrategy apply(Options decodeOptions);
}
