/*
 * Stand-in for net.cachapa:expandablelayout's ExpandableLayout, which no registry serves: a FrameLayout
 * that shows its content when expanded and hides it when collapsed, without the library's animation. It
 * starts collapsed, as the library does by default. Only the members the app calls are here.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
    }

    public void collapse() {
        setExpanded(false);
    }
}
