package unnamed;

import android.widget.TextView;

/**
 * Views of NewBiddingStateActivity that its back steps change: actionView shows the disconnect
 * notice.
 */
public class BiddingStateViews {
    public static TextView actionView;
}
