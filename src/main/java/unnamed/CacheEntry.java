/*
 * Immutable value type, generated by AutoValue, describing a cached item: its key or raw bytes,
 * revision, creation and expiry times, size, and a NetworkConnectionInfo held as its policy.
 * Callers start from ofString or ofBytes, which seed the key or the data, then set the public
 * properties and call build.
 */
package unnamed;

import com.google.auto.value.AutoValue;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

@AutoValue
public abstract class CacheEntry {
    public static Builder ofString(String key) {
        return newBuilder().setKey(key);
    }

    public static Builder ofBytes(byte[] data) {
        return newBuilder().setData(data);
    }

    private static Builder newBuilder() {
        return new AutoValue_CacheEntry.Builder();
    }

    public abstract Integer getRevision();

    public abstract long getCreatedAt();

    public abstract long getExpiresAt();

    public abstract NetworkConnectionInfo getPolicy();

    public abstract byte[] getData();

    public abstract String getKey();

    public abstract long getSize();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setRevision(Integer revision);

        public abstract Builder setCreatedAt(long createdAt);

        public abstract Builder setExpiresAt(long expiresAt);

        public abstract Builder setPolicy(NetworkConnectionInfo policy);

        /**
         * Package-private, so only the two factories and code in this package can set the data and
         * key.
         */
        abstract Builder setData(byte[] data);

        abstract Builder setKey(String key);

        public abstract Builder setSize(long size);

        public abstract CacheEntry build();
    }
}
