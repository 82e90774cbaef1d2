/*
 * Checks the main screen. The bottom tabs swap fragment, title, icons and text colours, and back
 * must be pressed twice within two seconds to finish. The home entries and the travel tab's
 * buttons must start the right activities. Each test builds a fresh MainActivity after clearing
 * the static isExit flag. click() idles the main looper so work posted by a tap runs before the
 * assertions.
 */
package com.calvibex.travelstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.travelstrategy.baidumap.BusLineSearchDemo;
import com.calvibex.travelstrategy.baidumap.DituActivity;
import com.calvibex.travelstrategy.fragment.DiTuFragment;
import com.calvibex.travelstrategy.fragment.ShouyYeFragment;
import com.calvibex.travelstrategy.weather.WeatherActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		// isExit is static, so a back press in an earlier test would carry over without this
		// reset.
		MainActivity.isExit = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs work posted by the click, such as the fragment swap, before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int icon(int id) {
		// ImageView keeps no resource id, so Robolectric's shadow gives the id the drawable was
		// created from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * getCurrentTextColor gives the colour now shown, as an int to compare with the resolved
	 * colour resources.
	 */
	private int colour(int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void tabsSwapPageTitleIconsAndColours() {
		int lan = activity.getResources().getColor(R.color.lan);
		int grey = activity.getResources().getColor(R.color.lightgrey);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ShouyYeFragment);
		assertEquals(R.drawable.cmcc_indoormap_p, icon(R.id.sy_img));
		assertEquals(R.drawable.cmcc_satellite_layer, icon(R.id.lx_img));

		// The travel tab swaps the fragment and the title, and flips both icons and both label
		// colours.
		click(R.id.luxian);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof DiTuFragment);
		assertEquals("出行", ((TextView) activity.findViewById(R.id.tits)).getText().toString());
		assertEquals(R.drawable.cmcc_indoormap, icon(R.id.sy_img));
		assertEquals(R.drawable.cmcc_satellite_layer_p, icon(R.id.lx_img));
		assertEquals(lan, colour(R.id.tv_chuxing));
		assertEquals(grey, colour(R.id.tv_shouye));

		// Returning to the home tab must undo every change.
		click(R.id.shouye);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ShouyYeFragment);
		assertEquals("想去哪 就去哪", ((TextView) activity.findViewById(R.id.tits)).getText().toString());
		assertEquals(R.drawable.cmcc_indoormap_p, icon(R.id.sy_img));
		assertEquals(lan, colour(R.id.tv_shouye));
		assertEquals(grey, colour(R.id.tv_chuxing));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		// The first press shows the hint and does not finish.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// After 2 s the hint starts over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// Both hint toasts were shown, one per first press.
		assertEquals(2, ShadowToast.shownToastCount());
		// A third press within 1 s of that second press finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Takes the next started intent off the queue, so each call sees a new one.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeEntriesOpenGuidePagesAndFavourites() {
		int[] entries = { R.id.sy_jingdian, R.id.sy_gouwu, R.id.sy_meishi };
		// Entry i starts RaidersActivity with id i + 1: "1", "2", "3".
		for (int i = 0; i < entries.length; i++) {
			click(entries[i]);
			Intent intent = started();
			assertEquals(RaidersActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("id"));
		}
		click(R.id.sy_shoucang);
		assertEquals(CollectionActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void travelTabButtonsOpenBusMapAndWeather() {
		// The buttons belong to the travel tab's fragment, so that tab is shown first.
		click(R.id.luxian);
		click(R.id.button1);
		assertEquals(BusLineSearchDemo.class.getName(), started().getComponent().getClassName());
		click(R.id.button2);
		assertEquals(DituActivity.class.getName(), started().getComponent().getClassName());
		click(R.id.button3);
		assertEquals(WeatherActivity.class.getName(), started().getComponent().getClassName());
	}
}
