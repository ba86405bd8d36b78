/*
 * Supplies a pager with two fixed pages. Position 0 builds a GoodsListFragment and position 1 a
 * SelectedGoodsFragment, each with its own fixed title string.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
    public GoodsPagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public int getCount() {
        return (2);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new GoodsListFragment();
        } else if (position == 1) {
            return new SelectedGoodsFragment();
        }
        // Reached only for positions other than 0 and 1, which getCount's value of 2 does not
        // produce.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "\u062a\u0645\u0627\u0645 \u0628\u0627\u0631 \u0647\u0627";
            case 1:
                return "\u0628\u0627\u0631 \u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647";
        }
        // Positions outside 0 and 1 have no title.
        return null;
    }
}
