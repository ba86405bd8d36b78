package unnamed;

import android.view.View;

/** View tree related owner utilities */
public class ViewTreeOwners {

  /**
   * Set the {@link ViewModelStoreProvider} of the given {@code view}.
   *
   * @param view The view which owns this {@link ViewModelStoreProvider}.
   * @param viewModelStoreOwner The {@link ViewModelStoreProvider} associated with the given {@code
   *     view}.
   */
  public static void setViewModelStoreOwner(
      View view, ViewModelStoreProvider viewModelStoreOwner) {
    // Stored as a tag under a fixed id. A later call replaces the earlier owner, and passing null
    // stores null.
    view.setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
  }

}
