/*
 * Builds RaidersActivity with the id extra that the home entries send, and reaches into each pager
 * tab's fragment view, its XListView and its row count. openFirstItem and close() both wait
 * through Backend.waitFor, so they return only after the loads they depend on. The activity's
 * lifecycle is ended only by close(), which the tests call from @After.
 */
package com.calvibex.travelstrategy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvibex.travelstrategy.view.XListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/** Opens the guide pages as the home entries do and reaches into one page's list. */
class GuidePages {
	/**
	 * Kept so close() can run pause, stop and destroy on the same activity.
	 */
	final ActivityController<RaidersActivity> controller;
	final RaidersActivity activity;

	/** id is the home entry's extra: "1" 景点, "2" 购物, "3" 美食. */
	GuidePages(String id) {
		// A user touches the screen, so the lists keep no selection.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// setup() runs the activity to resumed, so the pager has created its fragments.
		controller = Robolectric.buildActivity(RaidersActivity.class,
				new Intent().putExtra("id", id)).setup();
		activity = controller.get();
	}

	View page(int position) {
		// Pager fragments are tagged "android:switcher:<pager id>:<position>". A position the
		// pager has not created finds no fragment here.
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mainVp + ":" + position);
		return fragment.getView();
	}

	XListView list(int position) {
		return (XListView) page(position).findViewById(R.id.xListView);
	}

	/** Rows of items shown, without the header and footer. */
	int rows(int position) {
		XListView list = list(position);
		// Gives -1 while no adapter is set, which loaded() reads as not yet loaded. Subtracting 2
		// leaves out the header and footer; for example, 7 adapter items gives 5 rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	/** Waits for the page's first load, taps its first item and returns the detail screen's intent. */
	Intent openFirstItem(int position) throws InterruptedException {
		Backend.waitFor("page " + position, () -> rows(position) > 0);
		// Position 1 is the first item after the header.
		list(position).performItemClick(null, 1, 1);
		// The detail screen is started from the click, so its intent is waited for.
		Backend.waitFor("a detail screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The page's load has ended, in its list or in the no-network panel. */
	boolean loaded(int position) {
		// Either a set adapter or a visible no-network panel counts as settled.
		return rows(position) >= 0 || page(position).findViewById(R.id.rl_noNet).getVisibility() == View.VISIBLE;
	}

	/**
	 * Destroying the pages empties the lists' shared item lists, as leaving the screen does, once
	 * their loads have ended (a load still running would add its items afterwards).
	 */
	void close() throws InterruptedException {
		Backend.waitFor("the pages' loads", () -> loaded(0) && loaded(1) && loaded(2));
		// Runs the activity down to destroyed in lifecycle order.
		controller.pause().stop().destroy();
	}
}
