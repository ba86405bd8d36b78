package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Defines the builder helper class for building PopupDialog instances
 */
public class DialogPlusBuilder {

    private Context context;
    private DialogHolder holder;
    private int overlayColorResId = DialogPlusIds.dialogplus_black_overlay;
    private BaseAdapter adapter;
    private View headerView;
    private View footerView;
    private boolean cancelable = true;
    private boolean expanded;
    private int gravity = Gravity.BOTTOM;
    /**
     * Unset margins hold MATCH_PARENT (-1) until computeMargins replaces them. Paddings and
     * contentMargins start at 0.
     */
    final private int[] margins = new int[4];
    final private int[] paddings = new int[4];
    final private int[] contentMargins = new int[4];
    private int backgroundColor = android.R.color.white;
    private int footerResId = -1;
    private int headerResId = -1;
    /**
     * -1 means no animation was set, so the default for the gravity is used. The out animation
     * follows the same rule.
     */
    private int inAnimationResId = -1;
    private int outAnimationResId = -1;
    /**
     * Starts as full width, wrap-content height, bottom gravity. setGravity and setHeight change
     * this object in place.
     */
    final private FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            );
    private int expandedHeight;

    /**
     * Creates a new instance of the builder for PopupDialog instances
     *
     * @param context required a valid context
     */
    DialogPlusBuilder(Context context) {
        // Fails at construction on a null context rather than later when resources are read.
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        Arrays.fill(margins, ViewGroup.MarginLayoutParams.MATCH_PARENT);
    }

    /**
     * Defines the gravity of the popup,
     * See {@link android.view.Gravity#CENTER}, {@link android.view.Gravity#BOTTOM} and {@link
     * android.view.Gravity#TOP}
     *
     * @param gravity the gravity value to be used
     * @return the builder for fluent api
     */
    public DialogPlusBuilder setGravity(int gravity) {
        // Both values are needed. The field drives margin resolution and default animations, and
        // layoutParams.gravity places the dialog.
        this.gravity = gravity;
        layoutParams.gravity = gravity;
        return this;
    }

    /**
     * Defines whether or not the popup is cancelable
     *
     * @param cancelable true to make the popup cancelable, false for not
     * @return the builder for fluent api
     */
    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Defines background color
     *
     * @param backgroundColor resource id of the background color
     * @return the builder for fluent api
     */
    public DialogPlusBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Explicitly declares a height for the dialog layout
     *
     * @param height the height value to be used
     * @return the builder for fluent api
     */
    public DialogPlusBuilder setHeight(int height) {

        // Has no effect when expanded, because getLayoutParams then replaces the height with
        // computeExpandedHeight.
        layoutParams.height = height;
        return this;
    }

    /**
     * Creates a new instance of the PopupDialog
     */
    public PopupDialog create() {
        // The background is applied to the holder, so a default holder is created here if none was
        // set.
        getHolder().setBackgroundResource(getBackgroundColor());
        return new PopupDialog(this);
    }

    /**
     * Resolves the margins in place and returns the same array. Values are settled on the first
     * call, so a later gravity change won't re-resolve margins that were unset.
     */
    public int[] computeMargins() {
        int defaultCenterMargin = context.getResources()
                .getDimensionPixelSize(DialogPlusDimens.dialogplus_default_center_margin);
        for (int i = 0; i < margins.length; i++) {
            margins[i] = resolveMargin(gravity, margins[i], defaultCenterMargin);
        }
        return margins;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        if (expanded) {
            layoutParams.height = computeExpandedHeight();
        }
        return layoutParams;
    }


    /**
     * The context must be an Activity or the cast throws. Example: display 1920 minus navigation
     * bar 120 gives 1800, and 2/5 of that is 720.
     */
    public int computeExpandedHeight() {
        Activity activity = (Activity) context;

        //display height
        int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int NavBarHeight = DialogUtils.getNavigationBarHeight(activity);
        int actualHeight = displayHeight - NavBarHeight;

        // 0 means not yet computed. Once set, the value is cached, and integer division truncates:
        // (2 * 1001) / 5 = 400.
        if (expandedHeight == 0) {
            //expand to 2/5 of the screen size
            expandedHeight = (2 * actualHeight) / 5;
        }

        return expandedHeight;
    }

    /**
     * Created lazily, with ListDialogHolder as the default.
     */
    public DialogHolder getHolder() {
        if (holder == null) {
            holder = new ListDialogHolder();
        }
        return holder;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public int[] getPaddings() {
        return paddings;
    }

    public Context getContext() {
        return context;
    }

    public View getHeaderView() {
        return DialogUtils
                .getView(context, headerResId, headerView);
    }

    public View getFooterView() {
        return DialogUtils
                .getView(context, footerResId, footerView);
    }

    public Animation getInAnimation() {
        int animId = inAnimationResId == -1 ?
                DialogUtils.getAnimationResource(gravity, true) : inAnimationResId;
        return AnimationUtils.loadAnimation(context, animId);
    }

    public Animation getOutAnimation() {
        int animId = outAnimationResId == -1 ?
                DialogUtils.getAnimationResource(gravity, false) : outAnimationResId;
        return AnimationUtils.loadAnimation(context, animId);
    }

    public FrameLayout.LayoutParams getContentLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Margin order is left, top, right, bottom.
        params.setMargins(
                contentMargins[0],
                contentMargins[1],
                contentMargins[2],
                contentMargins[3]
        );
        return params;
    }

    public OnItemClickListener getOnItemClickListener() {
        return null;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return null;
    }

    public OnDismissListener getOnDismissListener() {
        return null;
    }

    public OnCancelListener getOnCancelListener() {
        return null;
    }

    public OnScrollListener getOnScrollListener() {
        return null;
    }

    public int getOverlayColorResId() {
        return overlayColorResId;
    }

    /**
     * Only exact CENTER gets the default margin. Combined gravities such as CENTER_HORIZONTAL |
     * TOP fall to the default branch and get 0.
     */
    private int resolveMargin(int gravity, int currentMargin, int defaultMargin) {
        switch (gravity) {
            case Gravity.CENTER:
                return currentMargin == ViewGroup.MarginLayoutParams.MATCH_PARENT ?
                        defaultMargin : currentMargin;
            default:
                return currentMargin == ViewGroup.MarginLayoutParams.MATCH_PARENT ?
                        0 : currentMargin;
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogPlusBuilder setHolder(DialogHolder holder) {
        this.holder = holder;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
