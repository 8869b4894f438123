/*
 * Subclasses supply the pages, tab titles and toolbar title. The base class builds one adapter in
 * onCreate and attaches it to a new ViewPager and TabLayout each time onCreateView runs. Because
 * createPages() runs in onCreate, subclasses can read getArguments() there but have no views yet.
 * The adapter uses the child fragment manager, so the pages belong to this fragment and not to the
 * activity.
 */
package com.cyledex.base.tabs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.UiHelper;
import com.irobotz.pnrstatuspro.R;

/**
 * A screen of pages under tabs. The pages are created once, so getPagerAdapter().getItem(i) is
 * the page the user sees.
 */
public abstract class TabsFragment extends BaseFragment {

    private PagerAdapter pagerAdapter;

    /**
     * The pages, in tab order.
     */
    protected abstract Fragment[] createPages();

    /**
     * One string resource per page, in the same order; getPageTitle indexes it by position, so it
     * must have at least as many entries as createPages() returns.
     */
    protected abstract int[] pageTitles();

    protected abstract int toolbarTitle();

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The same adapter and page array are reused whenever the view is recreated.
        pagerAdapter = new PagerAdapter(createPages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) rootView.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first, so items already in the menu do not stack with those of menu_main.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // Share, search and copy are removed on every tabbed screen.
        UiHelper.removeMenuItems(menu, R.id.action_share_status, R.id.action_search, R.id.action_copy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume from the subclass's title, whichever tab is showing.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(toolbarTitle()),
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        private final Fragment[] pages;

        PagerAdapter(Fragment[] pages) {
            super(getChildFragmentManager());
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the page array, not from pageTitles().
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(pageTitles()[position]);
        }
    }
}
