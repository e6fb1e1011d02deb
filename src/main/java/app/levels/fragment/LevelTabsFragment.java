/*
 * Hosts a three-page ViewPager of easy, medium and hard level grids under a tab strip whose tabs
 * get custom views with a title and an icon. onCreate reads the LEVEL_TYPE argument, and
 * onCreateView uses it to choose the opening page and to set the static SingleLearnType.levelTitle
 * text. A page listener then keeps that title in step with the selected page. LevelPagerAdapter
 * maps positions 0 to 2 to the page fragments, their titles and their icons.
 */
package app.levels.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.garbefen.kidsmultiplicationtable.Activity.SingleLearnType;
import com.garbefen.kidsmultiplicationtable.LogicIndect.DachshundTabLayout;
import com.garbefen.kidsmultiplicationtable.R;

public class LevelTabsFragment extends Fragment {

    private DachshundTabLayout tabLayout;
    private ViewPager pager;
    private View rootView;
    /**
     * Null when there are no arguments or no LEVEL_TYPE key; then the pager stays on its first
     * page and this fragment sets no title on creation.
     */
    private String levelType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.show_activity, container, false);

        // Must run first, since every call below uses pager or tabLayout.
        bindViews();

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Child fragment manager, because the pages live inside this fragment.
        LevelPagerAdapter pagerAdapter = new LevelPagerAdapter(getChildFragmentManager(), getContext());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Creates one tab per adapter page from getPageTitle; custom views are attached afterwards
        // because this call rebuilds the tab list.
        tabLayout.setupWithViewPager(pager);

        // Matching ignores case; a non-empty value that is neither easy nor medium opens the hard
        // page at index 2.
        if (!TextUtils.isEmpty(levelType)) {
            if (levelType.equalsIgnoreCase(getString(R.string.easy))){
                pager.setCurrentItem(0);
                SingleLearnType.levelTitle.setText(getString(R.string.easy));
            }else if (levelType.equalsIgnoreCase(getString(R.string.medium))){
                pager.setCurrentItem(1);
                SingleLearnType.levelTitle.setText(getString(R.string.medium));
            }else {
                pager.setCurrentItem(2);
                SingleLearnType.levelTitle.setText(getString(R.string.hard));
            }
        }

        // Replaces each tab's default view with a title and icon view; below KitKat the views are
        // made but never attached.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View view = pagerAdapter.createTabView(getActivity(), i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(view);
            }
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 sets the hard title, matching the adapter's third
                // page.
                if (position == 0) {
                    SingleLearnType.levelTitle.setText(LevelTabsFragment.this.getString(R.string.easy));
                } else if (position == 1) {
                    SingleLearnType.levelTitle.setText(LevelTabsFragment.this.getString(R.string.medium));
                } else {
                    SingleLearnType.levelTitle.setText(LevelTabsFragment.this.getString(R.string.hard));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so levelType is ready when the opening page is
        // chosen.
        super.onCreate(savedInstanceState);

        if (getArguments()!=null){
            levelType=getArguments().getString("LEVEL_TYPE");
        }
    }

    /**
     * below method finds all the views
     */

    private void bindViews() {
        pager = rootView.findViewById(R.id.view);
        tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    public class LevelPagerAdapter extends FragmentPagerAdapter {

        /**
         * Shared by every getPageTitle call and overwritten each time.
         */
        String pageTitle;
        Context context;

        LevelPagerAdapter(FragmentManager fm, Context context) {
            super(fm);

            this.context = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 return null and leave pageTitle unchanged.
            switch (position) {
                case 0:
                    pageTitle = context.getResources().getString(R.string.easy);
                    break;
                case 1:
                    pageTitle = context.getResources().getString(R.string.medium);
                    break;
                case 2:
                    pageTitle = context.getResources().getString(R.string.hard);
                    break;
                default:
                    return null;
            }
            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is built for each position asked for; getCount returns 3, so only
            // positions 0 to 2 are asked for.
            switch (position) {
                case 0:
                    return new EasyLevelFragment();
                case 1:
                    return new MediumLevelFragment();
                case 2:
                    return new HardLevelFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the three cases in getItem, getPageTitle and getIconResource.
            return 3;
        }

        View createTabView(Context context, int position) {
            // Inflated with no parent because the tab takes it as its custom view.
            View view = LayoutInflater.from(context).inflate(R.layout.custom_view, null);
            TextView textView = view.findViewById(R.id.textView);
            ImageView imageView = view.findViewById(R.id.imageView);
            textView.setGravity(Gravity.CENTER);
            // Uses the same titles as the tabs built by setupWithViewPager.
            textView.setText(getPageTitle(position));
            imageView.setImageResource(getIconResource(position));
            return view;
        }

        public int getIconResource(int position) {
            switch (position) {
                case 0:
                    return R.drawable.easy;
                case 1:
                    return R.drawable.medium;
                case 2:
                    return R.drawable.old;
            }
            // Returned for positions outside 0 to 2.
            return 0;
        }

    }
}
