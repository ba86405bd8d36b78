/*
 * Glide lifecycle listener whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

class EmptyLifecycleListener implements LifecycleListener {

    @Override
    public void onStart() {
        //ignored
    }

    @Override
    public void onStop() {
        //ignored
    }

    @Override
    public void onDestroy() {
        //ignored
    }
}
