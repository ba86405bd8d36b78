/*
 * Keeps item states by key in insertion order, and hands out the live map so callers change it in
 * place.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import androidx.lifecycle.ViewModel;

public final class ItemsViewModel extends ViewModel {
    private final Map<String, ItemState> items = new LinkedHashMap<>();

    public final Map<String, ItemState> getItems() {
        return items;
    }
}
