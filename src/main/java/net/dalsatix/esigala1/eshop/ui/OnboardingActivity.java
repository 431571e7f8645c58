/*
 * Shows a three-page swipeable introduction with page dots, a background colour that blends
 * between pages, and next, skip and finish buttons. onCreate binds the views, builds the pager
 * adapter, which hands out one PlaceholderFragment per page, and registers a page listener. That
 * listener keeps currentPage, the dots, the background and status-bar colours, and the visibility
 * of the next and finish buttons in step with the page shown. Skip and finish both store the
 * first-run preference as false and replace this screen with MainActivity.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

public class OnboardingActivity extends AppCompatActivity {
    /**
     * Logging constant
     */
    public static final String LOG_TAG = "DEBUGGING " + OnboardingActivity.class.getSimpleName();

    /**
     * Displays the pager.
     */
    public ViewPager mViewPager;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.intro_btn_next)
    public ImageButton mNextBtn;
    @BindView(R.id.intro_btn_finish)
    public Button mFinishBtn;
    @BindView(R.id.intro_indicator_0)
    public ImageView mIvZero;
    @BindView(R.id.intro_indicator_1)
    public ImageView mIvOne;
    @BindView(R.id.intro_indicator_2)
    public ImageView mIvTwo;
    /**
     * Zero-based index of the page shown; onClickNext advances it, and onPageSelected overwrites
     * it with the page the pager reports.
     */
    public int currentPage = 0;
    /**
     * Dot views in page order, so index i lights dot i; the array is built in onCreate after
     * binding.
     */
    public ImageView[] indicators;

    /**
     * The fragment adapter that pages through the views
     */
    public SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Launches the home screen of the app and updates the SharedPreferences to
     * let the app know that the tutorial was completed for the first time
     */
    private void launchHomeScreen() {
        // The flag is written as the text "false" rather than as a boolean value.
        MyUtils.saveSharedSetting(LOG_TAG, this, MyConstants.PREF_USER_FIRST_TIME, "false");

        startActivity(new Intent(this, MainActivity.class));
        // finish removes the onboarding screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish();
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the unselected one; a
     * position outside 0 to 2 leaves all dots unselected.
     */
    public void updateIndicators(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Logging constant
         */
        public static final String LOG_TAG = "DEBUGGING " + PlaceholderFragment.class.getSimpleName();

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * One icon per section, indexed by section number minus one, in the same order as the
         * three switch cases below.
         */
        public int[] sectionIcons = {R.drawable.ic_shopping_cart_24dp, R.drawable.ic_user_24_dp, R.drawable.ic_admin_24dp};

        /**
         * A public no-argument constructor is needed because the framework recreates fragments
         * through it. For that reason the section number travels in the arguments bundle set by
         * newInstance, not as a constructor parameter.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

            // Without arguments, the inflated layout is returned with its default texts and image.
            if (getArguments() == null) return rootView;

            String sectionLabel = "";
            String sectionDescription = "";
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

            // A number other than 1 to 3 leaves both texts empty, and the icon lookup below then
            // throws ArrayIndexOutOfBoundsException.
            switch (sectionNumber) {
                case 1:
                    sectionLabel = getString(R.string.onboarding_section_1_label);
                    sectionDescription = getString(R.string.onboarding_section_1_description);
                    break;
                case 2:
                    sectionLabel = getString(R.string.onboarding_section_2_label);
                    sectionDescription = getString(R.string.onboarding_section_2_description);
                    break;
                case 3:
                    sectionLabel = getString(R.string.onboarding_section_3_label);
                    sectionDescription = getString(R.string.onboarding_section_3_description);
                    break;
            }

            ((TextView) rootView.findViewById(R.id.section_label)).setText(sectionLabel);
            ((TextView) rootView.findViewById(R.id.section_description)).setText(sectionDescription);
            ((ImageView) rootView.findViewById(R.id.section_img)).setBackgroundResource(sectionIcons[sectionNumber - 1]);

            return rootView;
        }
    }

    /**
     * Pager fragment adapter.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Logging constant
         */
        public final String LOG_TAG = "DEBUGGING " + SectionsPagerAdapter.class.getSimpleName();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment for the 1-based section number.
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Must match the lengths of indicators, colorList and sectionIcons, which all assume three
         * pages.
         */
        @Override
        public int getCount() {
            // Show total pages
            return 3;
        }
    }

    @OnClick(R.id.intro_btn_next)
    public void onClickNext(View v) {
        // The pre-increment moves currentPage to the target page before the pager is told. For
        // example, 0 becomes 1 and page 1 scrolls in with animation, then onPageSelected writes
        // the same value back. The button is hidden on page 2, so taps normally stop there.
        mViewPager.setCurrentItem(++currentPage, true);
    }

    @OnClick(R.id.intro_btn_finish)
    public void onClickFinish(View v) {
        launchHomeScreen();
    }

    /**
     * Skip leaves from any page with the same effect as finish.
     */
    @OnClick(R.id.intro_btn_skip)
    public void onClickSkip(View v) {
        launchHomeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binding must come before the indicators array below, which would otherwise hold nulls.
        ButterKnife.bind(this);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        indicators = new ImageView[]{mIvZero, mIvOne, mIvTwo};

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(currentPage);
        // Called directly so that a dot is lit before any page-change callback arrives.
        updateIndicators(currentPage);

        // background color of each page, blended towards the next page while scrolling
        final int cyan = ContextCompat.getColor(this, R.color.cyan);
        final int orange = ContextCompat.getColor(this, R.color.orange);
        final int green = ContextCompat.getColor(this, R.color.green);
        // Indexed by page position, in the same order as the pages.
        final int[] colorList = {cyan, orange, green};
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position is the page at the left edge, and positionOffset runs from 0 to 1 toward
            // the next page; the colour is blended between those two pages. For example, position
            // 0 at offset 0.5 gives the midpoint of cyan and orange. On the last page, position 2
            // blends green with itself, so colorList is never read past its end.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /*
                    * color update
                */
                int color = (int) argbEvaluator.evaluate(positionOffset, colorList[position], colorList[position == 2 ? position : position + 1]);

                // setStatusBarColor exists only from API 21, so older devices change the pager
                // background alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(color);
                }
                mViewPager.setBackgroundColor(color);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes, so the next button continues from the
                // page actually shown.
                currentPage = position;
                updateIndicators(currentPage);

                // Snaps to the exact page colour once a page is selected, wherever the scroll
                // blend last stopped.
                switch (position) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(cyan);
                        }
                        mViewPager.setBackgroundColor(cyan);
                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(orange);
                        }
                        mViewPager.setBackgroundColor(orange);
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(green);
                        }
                        mViewPager.setBackgroundColor(green);
                        break;
                }
                // show next button or finish button depending on the selected page
                mNextBtn.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                // Exactly one of next and finish is visible at a time, and finish appears only on
                // the last page.
                mFinishBtn.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
