package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Lets a holder report which DataSource its data is loaded from.
 */
public interface DataSourceProvider {
  /** Returns the {@link DataSource} that the data will be loaded from. */
  DataSource getDataSource();
}
