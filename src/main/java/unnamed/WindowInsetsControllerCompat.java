/*
 * Controls window insets and system bar appearance across Android versions. One implementation is
 * chosen by SDK level at construction, and hide and the two appearance setters are forwarded to
 * it. Below level 20, BaseImpl ignores every call. Levels 20 to 29 change the decor view's system
 * UI visibility bits, window flags and the soft keyboard. Level 30 and up call the platform
 * WindowInsetsController. Api20Impl, Api23Impl and Api26Impl each extend the previous one, so
 * Api26Impl also carries the status bar handling of Api23Impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import androidx.collection.SimpleArrayMap;

public final class WindowInsetsControllerCompat {
    /**
     * Chosen once in the constructor and never replaced.
     */
    private final BaseImpl impl;

    /**
     * Builds an Api30Impl from a controller alone, so its window stays null and the appearance
     * setters change only the controller, not the decor view bits.
     */
    @Deprecated
    private WindowInsetsControllerCompat(WindowInsetsController windowInsetsController) {
        this.impl = new Api30Impl(windowInsetsController, this);
    }

    /**
     * Checks from the highest level down, so for example SDK 28 fails the first test, matches the
     * second branch and gets Api26Impl.
     */
    public WindowInsetsControllerCompat(Window window, View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window, this);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new Api23Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 20) {
            this.impl = new Api20Impl(window, view);
        } else {
            this.impl = new BaseImpl();
        }
    }

    @Deprecated
    public static WindowInsetsControllerCompat fromController(WindowInsetsController windowInsetsController) {
        return new WindowInsetsControllerCompat(windowInsetsController);
    }

    public void hide(int types) {
        this.impl.hide(types);
    }

    public void setAppearanceLightNavigationBars(boolean isLight) {
        this.impl.setAppearanceLightNavigationBars(isLight);
    }

    public void setAppearanceLightStatusBars(boolean isLight) {
        this.impl.setAppearanceLightStatusBars(isLight);
    }

    private static class BaseImpl {
        BaseImpl() {
        }

        void hide(int types) {
        }

        public void setAppearanceLightNavigationBars(boolean isLight) {
        }

        public void setAppearanceLightStatusBars(boolean isLight) {
        }
    }

    private static class Api20Impl extends BaseImpl {
        private final View view;
        protected final Window window;

        Api20Impl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        @Override
        void hide(int types) {
            // Walks each single bit from 1 up to 256 and handles the set bits one at a time. For
            // types 3, applyTypeFlags is called with 1 and then 2; bits above 256 are ignored.
            for (int type = 1; type <= 256; type <<= 1) {
                if ((types & type) != 0) {
                    applyTypeFlags(type);
                }
            }
        }

        /**
         * Type 1 adds system UI bit 4, type 2 adds bit 2, and type 8 hides the soft keyboard for
         * the decor view's window; any other type does nothing.
         */
        private void applyTypeFlags(int type) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 8) {
                        return;
                    }
                    ((InputMethodManager) this.window.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.window.getDecorView().getWindowToken(), 0);
                    return;
                }
                addSystemUiFlags(2);
                return;
            }
            addSystemUiFlags(4);
        }

        protected void addWindowFlags(int flags) {
            this.window.addFlags(flags);
        }

        protected void clearWindowFlags(int flags) {
            this.window.clearFlags(flags);
        }

        /**
         * ORs into the current visibility, so bits already set stay set.
         */
        protected void addSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        /**
         * Clears only the given bits; removing 16 from 8208 leaves 8192.
         */
        protected void removeSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
        }
    }

    private static class Api23Impl extends Api20Impl {
        Api23Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            // Turning on clears one window flag and adds another before setting system UI bit
            // 8192; turning off clears only bit 8192 and leaves the window flags as they are.
            if (isLight) {
                clearWindowFlags(67108864);
                addWindowFlags(Integer.MIN_VALUE);
                addSystemUiFlags(8192);
                return;
            }
            removeSystemUiFlags(8192);
        }
    }

    private static class Api26Impl extends Api23Impl {
        Api26Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            // Follows the same pattern as the status bar setter in Api23Impl, with window flag
            // 134217728 and system UI bit 16.
            if (isLight) {
                clearWindowFlags(134217728);
                addWindowFlags(Integer.MIN_VALUE);
                addSystemUiFlags(16);
                return;
            }
            removeSystemUiFlags(16);
        }
    }

    private static class Api30Impl extends BaseImpl {
        final WindowInsetsControllerCompat compat;
        final WindowInsetsController controller;
        /**
         * Null when built from a controller alone; the appearance setters check it before touching
         * the decor view.
         */
        protected Window window;
        private final SimpleArrayMap<Object, WindowInsetsController.OnControllableInsetsChangedListener> listeners = new SimpleArrayMap<>();

        Api30Impl(Window window, WindowInsetsControllerCompat windowInsetsControllerCompat) {
            // The controller constructor runs first, because this() must be the first statement,
            // and then the window is recorded.
            this(window.getInsetsController(), windowInsetsControllerCompat);
            this.window = window;
        }

        Api30Impl(WindowInsetsController windowInsetsController, WindowInsetsControllerCompat windowInsetsControllerCompat) {
            this.controller = windowInsetsController;
            this.compat = windowInsetsControllerCompat;
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            if (isLight) {
                if (this.window != null) {
                    addSystemUiFlags(16);
                }
                // The second argument is the mask, so only bit 16 changes; passing 0 with the same
                // mask clears that bit.
                this.controller.setSystemBarsAppearance(16, 16);
                return;
            }
            if (this.window != null) {
                removeSystemUiFlags(16);
            }
            this.controller.setSystemBarsAppearance(0, 16);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            if (isLight) {
                if (this.window != null) {
                    addSystemUiFlags(8192);
                }
                // Status bars use appearance bit 8 with the controller and bit 8192 on the decor
                // view.
                this.controller.setSystemBarsAppearance(8, 8);
                return;
            }
            if (this.window != null) {
                removeSystemUiFlags(8192);
            }
            this.controller.setSystemBarsAppearance(0, 8);
        }

        @Override
        void hide(int types) {
            // Passes the type bits to the platform controller unchanged.
            this.controller.hide(types);
        }

        /**
         * These helpers repeat Api20Impl's because Api30Impl extends BaseImpl; callers must make
         * sure window is non-null first.
         */
        protected void addSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        protected void removeSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
        }
    }
}
