/*
 * Feeds a ViewPager from two parallel lists that only addFragment fills. The pager calls getCount,
 * then getItem and getPageTitle with the same position, so the two lists must stay the same
 * length.
 */
package ezee.abhinav.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the upload screen. Tabs appear in the order addFragment is called.
 */
public class AdapterUploadPager extends FragmentPagerAdapter {
    private ArrayList<Fragment> al_fragments = new ArrayList<>();
    private ArrayList<String> al_titles = new ArrayList<>();

    public AdapterUploadPager(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists in one call, so position n always pairs fragment n with title n.
     */
    public void addFragment(Fragment fragment, String title) {
        al_fragments.add(fragment);
        al_titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return al_fragments.get(position);
    }

    @Override
    public int getCount() {
        return al_fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return al_titles.get(position);
    }
}
