package info.evvovio.mytaskmanager.adapters;

import android.support.v4.app.FragmentManager;

/**
 * The pager of the add-task and add-reminder screens: a form page and its recent-entries page.
 */
public class DailytaskfragmentAdapter extends ViewPagerAdapter {

    /**
     * Adds nothing to ViewPagerAdapter; its pages come from addFrag.
     */
    public DailytaskfragmentAdapter(FragmentManager manager) {
        super(manager);
    }
}
