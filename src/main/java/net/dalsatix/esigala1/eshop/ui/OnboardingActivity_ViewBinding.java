/*
 * Connects OnboardingActivity's next, skip and finish buttons and its three page dots to the
 * layout. The constructor looks each view up under the given root, fills the activity fields, and
 * attaches listeners that forward taps to onClickNext, onClickSkip and onClickFinish. unbind
 * reverses this once, clearing the fields and detaching the listeners, and any repeat call throws.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsatix.esigala1.eshop.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is the signal checked to reject a second unbind.
     */
    public OnboardingActivity target;

    public View nextView;

    public View skipView;

    public View finishView;

    /**
     * Searches from the window's decor view, so the content view must already be set or the
     * required lookups throw.
     */
    @UiThread
    public OnboardingActivity_ViewBinding(OnboardingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.intro_btn_next, "field 'mNextBtn' and method 'onClickNext'");
        target.mNextBtn = Utils.castView(view, R.id.intro_btn_next, "field 'mNextBtn'", ImageButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_btn_skip, "field 'mSkipBtn' and method 'onClickSkip'");
        // type check only; the activity keeps no field for the skip button
        Utils.castView(view, R.id.intro_btn_skip, "field 'mSkipBtn'", Button.class);
        // Kept only so unbind can detach this listener.
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSkip(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_btn_finish, "field 'mFinishBtn' and method 'onClickFinish'");
        target.mFinishBtn = Utils.castView(view, R.id.intro_btn_finish, "field 'mFinishBtn'", Button.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        // The dots get no listener, so unbind only nulls their fields.
        target.mIvZero = Utils.findRequiredViewAsType(source, R.id.intro_indicator_0, "field 'mIvZero'", ImageView.class);
        target.mIvOne = Utils.findRequiredViewAsType(source, R.id.intro_indicator_1, "field 'mIvOne'", ImageView.class);
        target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.intro_indicator_2, "field 'mIvTwo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnboardingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextBtn = null;
        target.mFinishBtn = null;
        target.mIvZero = null;
        target.mIvOne = null;
        target.mIvTwo = null;

        // Detaching the listeners drops the anonymous classes that capture the activity.
        nextView.setOnClickListener(null);
        nextView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
