/*
 * Checks the three detail screens (scenic spot, shop and food): each must show its item's fields,
 * hide rows it has no data for, and keep favourite and like state. Each test builds GuidePages for
 * one home entry and taps a list row to get the exact intent the list sends. It then opens the
 * detail activity from that intent, so the item under test is the one the backend served.
 * Favourites are read back through ShouCangImpl. Likes go through the backend and must show again
 * on a reopened screen and in the list.
 */
package com.calvibex.travelstrategy;

import static com.calvibex.travelstrategy.Ui.click;
import static com.calvibex.travelstrategy.Ui.icon;
import static com.calvibex.travelstrategy.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.util.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
	private GuidePages pages;

	@Before
	public void backend() throws Exception {
		// Tests in this and other classes stop the backend, so each test brings it back first.
		Backend.ensureRunning();
		// Clears the static Utils.toast left by an earlier test, so each test starts without it.
		Utils.toast = null;
	}

	@After
	public void close() throws InterruptedException {
		// Runs after each test even when an assertion failed, so the next test starts without this
		// test's guide screen.
		pages.close();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views are laid out and
	 * its listeners set before any assertion.
	 */
	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Uses the guide activity as context. The detail screens write favourites that this read must
	 * see, which is what the assertions on its size rely on.
	 */
	private List<ShouCang> favourites() {
		return new ShouCangImpl(pages.activity).findAll();
	}

	/** Likes once: the backend's new count shows and "+1" flashes; a second tap only says so. */
	private void like(Activity screen, String zan) throws InterruptedException {
		// Worked example: zan "12" gives liked "13". A zan that is not a number throws before any
		// tap is made.
		String liked = String.valueOf(Integer.parseInt(zan) + 1);
		// A quick second tap, before the first like has come back, sends no second like.
		screen.findViewById(R.id.rl_pinglun).performClick();
		click(screen, R.id.rl_pinglun);
		// Animation frames wait for the clock, so "+1" can be seen before its 1 s are over.
		ShadowChoreographer.setPaused(true);
		// The count changes only when the backend answers, so this waits instead of asserting at
		// once.
		Backend.waitFor("the new count", () -> liked.equals(text(screen, R.id.tv_pinglun)));
		// With frames paused, the "+1" label is still visible and the like icon has already
		// switched to the liked drawable.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_one).getVisibility());
		assertEquals(R.drawable.dianzan1, icon(screen, R.id.icon_pinglun));
		Backend.waitFor("+1 hidden", () -> screen.findViewById(R.id.tv_one).getVisibility() == View.GONE);
		// A tap after the like is stored must only show the already-liked toast, and the count
		// must stay at liked.
		click(screen, R.id.rl_pinglun);
		Backend.waitFor("already liked", () -> "已点赞！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(liked, text(screen, R.id.tv_pinglun));
		// Three taps must leave exactly one entry in typeAll(). The three callers reach this line
		// with different favourite states.
		assertEquals(1, new ShouCangImpl(screen).typeAll().size());
	}

	/**
	 * Each call toggles the favourite once and checks the toast and icon at once, so the toggle
	 * must finish inside the click.
	 */
	private void favourite(Activity screen, String toast, int iconId) {
		click(screen, R.id.rl_shoucang);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(iconId, icon(screen, R.id.icon_shoucang));
	}

	@Test
	public void scenicSpotShowsItsFieldsAndKeepsFavouriteAndLike() throws Exception {
		// Id "1" selects the scenic tab, pager position 0.
		pages = new GuidePages("1");
		Intent intent = pages.openFirstItem(0);
		Scenicsporttable spot = (Scenicsporttable) intent.getSerializableExtra("item");
		JingDianItemActivity screen = open(JingDianItemActivity.class, intent);
		assertEquals(spot.getScenicAddress(), text(screen, R.id.tv_address));
		assertEquals(spot.getLevel(), text(screen, R.id.tv_lv));
		assertEquals(spot.getScenicPrice(), text(screen, R.id.tv_price));
		assertEquals(spot.getScenicContent(), text(screen, R.id.tv_xiangxijiaoshao));
		// The picture arrives later than the texts, so it is waited for.
		Backend.waitFor("the picture", () -> Ui.pictureShown(screen, R.id.img));

		favourite(screen, "收藏成功", R.drawable.icon_shoucang1);
		// Scenic favourites are stored with type "2"; the food test expects "1".
		assertEquals("2", favourites().get(0).getType());
		String liked = String.valueOf(Integer.parseInt(spot.getZan()) + 1);
		like(screen, spot.getZan());
		// The list shows the new count.
		assertEquals(liked, ((Scenicsporttable) pages.list(0).getItemAtPosition(1)).getZan());

		// Called directly with a null view; the shared text must still contain the spot's Chinese
		// name.
		screen.fenxiangClick(null);
		assertTrue(Ui.sharedText(screen).contains(spot.getScenicChinese()));

		// A fresh screen from the same intent must show the stored like and favourite on its
		// icons.
		JingDianItemActivity again = open(JingDianItemActivity.class, intent);
		assertEquals(R.drawable.dianzan1, icon(again, R.id.icon_pinglun));
		assertEquals(R.drawable.icon_shoucang1, icon(again, R.id.icon_shoucang));
		// Untoggling here removes the only favourite, so the store ends empty.
		favourite(again, "取消收藏", R.drawable.icon_shoucang);
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void scenicSpotWithoutLevelOrTrafficHidesThoseRows() throws Exception {
		pages = new GuidePages("1");
		// Five rows means positions 1 to 3 all exist; position 0 is the list header.
		Backend.waitFor("first page", () -> pages.rows(0) == 5);
		Scenicsporttable noLevel = (Scenicsporttable) pages.list(0).getItemAtPosition(2);
		Scenicsporttable noTraffic = (Scenicsporttable) pages.list(0).getItemAtPosition(3);
		// The second served spot has no level and the third has no traffic, as the assertions that
		// follow show.
		JingDianItemActivity screen = open(JingDianItemActivity.class, new Intent().putExtra("item", noLevel));
		assertEquals(View.GONE, screen.findViewById(R.id.rl_lv).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_traffic).getVisibility());
		screen = open(JingDianItemActivity.class, new Intent().putExtra("item", noTraffic));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_lv).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rl_traffic).getVisibility());
		// A spot whose level and traffic are null hides both rows.
		Scenicsporttable neither = (Scenicsporttable) pages.list(0).getItemAtPosition(1);
		// Changes the item the list adapter holds, then sends it in a new intent.
		neither.setLevel(null);
		neither.setTraffic(null);
		screen = open(JingDianItemActivity.class, new Intent().putExtra("item", neither));
		assertEquals(View.GONE, screen.findViewById(R.id.rl_lv).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rl_traffic).getVisibility());
	}

	@Test
	public void likeWithoutTheBackendSaysItFailed() throws Exception {
		// Food page (id "3", pager position 2).
		pages = new GuidePages("3");
		MeiShiItemActivity screen = open(MeiShiItemActivity.class, pages.openFirstItem(2));
		// Stopped only after the screen is open, so only the like request meets a stopped backend.
		Backend.stop();
		try {
			click(screen, R.id.rl_pinglun);
			// The failure shows as a toast after the request fails, so it is waited for.
			Backend.waitFor("the failure", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarted in finally so the following tests find the backend even if the wait timed
			// out.
			Backend.ensureRunning();
		}
	}

	@Test
	public void shopShowsItsFieldsAndKeepsFavouriteAndLike() throws Exception {
		pages = new GuidePages("2");
		Intent intent = pages.openFirstItem(1);
		Shoppingtable_2 shop = (Shoppingtable_2) intent.getSerializableExtra("item");
		GouWuDianItemActivity screen = open(GouWuDianItemActivity.class, intent);
		assertEquals(shop.getItemsAddress(), text(screen, R.id.tv_address));
		assertEquals(shop.getItemsContent(), text(screen, R.id.tv_xiangxijiaoshao));
		// A shop has no level, price or traffic row, so all three must be hidden.
		for (int row : new int[] { R.id.rl_lv, R.id.rl_price, R.id.rl_traffic }) {
			assertEquals(View.GONE, screen.findViewById(row).getVisibility());
		}

		favourite(screen, "收藏成功", R.drawable.icon_shoucang1);
		// A shop favourite is titled with the shop's name.
		assertEquals(shop.getItemsName(), favourites().get(0).getTitle());
		// The favourite is off again before liking, so the like is made with no favourite stored.
		favourite(screen, "取消收藏", R.drawable.icon_shoucang);
		assertTrue(favourites().isEmpty());
		like(screen, shop.getZan());

		screen.fenxiangClick(null);
		assertTrue(Ui.sharedText(screen).contains(shop.getItemsName()));
		// A screen reopened from the same intent still shows the liked icon.
		assertEquals(R.drawable.dianzan1, icon(open(GouWuDianItemActivity.class, intent), R.id.icon_pinglun));
	}

	@Test
	public void foodShowsItsFieldsAndTogglesFavouriteWithoutALike() throws Exception {
		pages = new GuidePages("3");
		Intent intent = pages.openFirstItem(2);
		Attractionsfoodtable food = (Attractionsfoodtable) intent.getSerializableExtra("item");
		MeiShiItemActivity screen = open(MeiShiItemActivity.class, intent);
		assertEquals(food.getFoodAddress(), text(screen, R.id.tv_address));
		assertEquals(food.getFoodprice(), text(screen, R.id.tv_price));
		assertEquals(food.getFoodtraffic(), text(screen, R.id.tv_traffic));
		assertEquals(View.GONE, screen.findViewById(R.id.rl_lv).getVisibility());

		// No like is stored yet: the favourite still toggles.
		favourite(screen, "收藏成功", R.drawable.icon_shoucang1);
		// Food favourites are stored with type "1".
		assertEquals("1", favourites().get(0).getType());
		favourite(screen, "取消收藏", R.drawable.icon_shoucang);
		assertTrue(favourites().isEmpty());
		// Set again so the reopened screen can show both the favourite and the like.
		favourite(screen, "收藏成功", R.drawable.icon_shoucang1);
		like(screen, food.getZan());

		screen.fenxiangClick(null);
		assertTrue(Ui.sharedText(screen).contains(food.getFoodName()));

		// Untoggling on the reopened screen must empty the store that the first screen filled.
		MeiShiItemActivity again = open(MeiShiItemActivity.class, intent);
		assertEquals(R.drawable.dianzan1, icon(again, R.id.icon_pinglun));
		assertEquals(R.drawable.icon_shoucang1, icon(again, R.id.icon_shoucang));
		favourite(again, "取消收藏", R.drawable.icon_shoucang);
		assertTrue(favourites().isEmpty());
	}
}
