/*
 * Keeps two parallel lists, fragments and their titles, filled only by addFrag, and hands them to
 * the pager by position, so page i shows the i-th fragment added under the i-th title.
 */
package info.evvovio.mytaskmanager.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments added with addFrag, in the order they were added, each under its
 * own title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are added to only in addFrag, one item each, so they stay the same length and
     * getPageTitle can index titles with a page position.
     */
    private final List<Fragment> _Fragments = new ArrayList<>();
    private final List<String> _Titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFrag(Fragment fragment, String title) {
        _Fragments.add(fragment);
        _Titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() - 1 throws from ArrayList.get.
        return _Fragments.get(position);
    }

    @Override
    public int getCount() {
        return _Fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return _Titles.get(position);
    }
}
