/*
 * Tests the onboarding pager. The next button advances pages and updates the background colour and
 * the page indicators, and on the last page it gives way to the finish button. Finish and skip
 * both store the first-time setting as "false" and open the main screen, which LaunchTest relies
 * on. A fake drag checks that the background blends between page colours mid-scroll.
 */
package net.dalsatix.esigala1.eshop.ui;

import static net.dalsatix.esigala1.eshop.AppTestSupport.click;
import static net.dalsatix.esigala1.eshop.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private int background(OnboardingActivity activity) {
        // The cast fails the test if the pager's background is not a plain colour.
        return ((ColorDrawable) activity.mViewPager.getBackground()).getColor();
    }

    @Test
    public void nextMovesThroughThePagesAndFinishOpensMain() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        TextView label = activity.mViewPager.getChildAt(0).findViewById(R.id.section_label);
        assertEquals(context().getString(R.string.onboarding_section_1_label), label.getText().toString());

        click(activity.mNextBtn);
        // The pager position and the activity's own page counter must move together.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertEquals(1, activity.currentPage);
        assertEquals(ContextCompat.getColor(context(), R.color.orange), background(activity));
        // Only the current page's indicator uses the selected drawable.
        assertEquals(R.drawable.indicator_selected, shadowOf(activity.mIvOne.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_unselected, shadowOf(activity.mIvZero.getBackground()).getCreatedFromResId());

        click(activity.mNextBtn);
        // On the last page next is hidden and finish is shown.
        assertEquals(View.GONE, activity.mNextBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.mFinishBtn.getVisibility());

        click(activity.mFinishBtn);
        // The default "true" makes a missing setting fail here.
        assertEquals("false", MyUtils.readSharedSetting("test", context(), "pref_user_first_time", "true"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingBlendsThePageColours() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        int cyan = ContextCompat.getColor(context(), R.color.cyan);
        int orange = ContextCompat.getColor(context(), R.color.orange);

        activity.mViewPager.beginFakeDrag();
        // Dragging left by half the width stops midway between page 0 (cyan) and page 1 (orange).
        activity.mViewPager.fakeDragBy(-activity.mViewPager.getWidth() / 2f);
        int blended = background(activity);
        activity.mViewPager.endFakeDrag();
        // Mid-drag the colour is a blend, equal to neither page colour.
        assertNotEquals(cyan, blended);
        assertNotEquals(orange, blended);
    }

    @Test
    public void skipStoresTheFlagAndOpensMain() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        click(activity.findViewById(R.id.intro_btn_skip));
        // Skip stores the same flag as finish, so a skipped onboarding also counts as seen.
        assertEquals("false", MyUtils.readSharedSetting("test", context(), "pref_user_first_time", "true"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
