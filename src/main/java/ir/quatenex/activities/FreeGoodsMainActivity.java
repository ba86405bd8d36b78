/*
 * Shows three goods fragments as tabs of a ViewPager. The same TabPagerAdapter supplies both the
 * pages and their tab titles. The toolbar's navigation icon closes the screen.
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
import unnamed.FreeGoodsFragment;
import unnamed.GoodsListFragment2;
import androidx.fragment.app.FragmentPagerAdapter;

public class FreeGoodsMainActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_free_goods_main);
        this.fragmentManager = getSupportFragmentManager();

        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager = viewPager;
        // TabLayout follows the pager's adapter, so the tabs appear once setAdapter runs below.
        this.tabLayout.setupWithViewPager(viewPager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new CompletedGoodsFragment(), "انجام شده");
        tabPagerAdapter.addFragment(new GoodsListFragment2(), "مدیریت رزرو");
        tabPagerAdapter.addFragment(new FreeGoodsFragment(), "لیست بارها");
        // All pages are added before the adapter is attached. Adding one afterwards would need
        // notifyDataSetChanged for the pager to see the new count.
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(3);

        ((MaterialToolbar) findViewById(R.id.toolbar2)).setNavigationOnClickListener(view ->
                closeScreen(view));
    }

    private void closeScreen(View view){
        finish();
    }


    /**
     * Keeps pages and titles in two parallel lists. addFragment is the only writer and appends to
     * both, so index i in one matches index i in the other.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The pager passes positions from 0 to getCount() - 1, so 0 to 2 for the three pages
            // added here.
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
