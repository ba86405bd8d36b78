/*
 * Hosts three goods-related fragments as swipeable tabs under a toolbar whose navigation icon
 * closes the screen. Each fragment and its tab title are registered on a pager adapter, which the
 * TabLayout reads through the ViewPager it is bound to.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import ir.quatenex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompletedGoodsFragment;
import unnamed.FreeGoodsFragment2;
import unnamed.GoodsListFragment2;
import unnamed.TabFragmentPagerAdapter;

public class WorldGoodsMainActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_goods_main);
        fragmentManager = getSupportFragmentManager();
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // TabLayout picks up the adapter that is set below and builds one tab per page from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CompletedGoodsFragment(), "انجام شده");
        adapter.addFragment(new GoodsListFragment2(), "مدیریت رزرو");
        adapter.addFragment(new FreeGoodsFragment2(), "لیست بارها");
        viewPager.setAdapter(adapter);
        // ViewPager clamps an index past the end to the last page, so with three pages this opens
        // index 2, the third tab.
        viewPager.setCurrentItem(3);
        MaterialToolbar toolbar = findViewById(R.id.top_app_bar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    //Tabs Adapter
    public static class TabPagerAdapter extends TabFragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists. addFragment appends to both, so position i in
         * one matches position i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Pages added after the adapter is attached need notifyDataSetChanged before they appear,
         * since getCount reads fragments.size().
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Returns the same registered fragment instance on each call rather than creating a new
         * one.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
