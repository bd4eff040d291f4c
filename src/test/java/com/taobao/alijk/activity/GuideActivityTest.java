/*
 * Runs the guide with AsyncTasks forced to run at once on the calling thread: the first page's
 * background is checked before the looper runs, and the pager is checked after. Back is swallowed,
 * and a tap on the last page opens the portal and finishes with the slide animations.
 */
package com.taobao.alijk.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.alijk.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstPageAtOnceThenLastPageTapOpensPortalAndBackIsSwallowed() {
        // Tasks then run inside the call that starts them, so their results are ready once the
        // looper has run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        View root = activity.findViewById(R.id.guide_rootlayout);
        // The first page's image is on the root as soon as setup returns, before any posted work
        // runs.
        assertEquals(R.drawable.guide_1, shadowOf(root.getBackground()).getCreatedFromResId());

        // Running the posted work gives the pager its four pages.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
        assertEquals(4, pager.getAdapter().getCount());
        // onKeyDown returns true for back, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // Index 3 is the fourth and last of the 4 pages.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // The pager holds more than one page view; the one with a click listener is taken, and the
        // next assertion checks that it shows the fourth image.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        assertEquals(R.drawable.guide_4, shadowOf(last.getBackground()).getCreatedFromResId());
        last.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(PortalActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // the base's finish() sets its slide last, after the guide's own
        assertEquals(R.anim.ddt_slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.ddt_slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
        // The tap finishes the guide as well as starting the portal.
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
