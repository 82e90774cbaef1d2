/*
 * Tests the guide screen, RaidersActivity, and its three pager lists. It covers which tab the id
 * extra selects, paging through the footer and pull-to-refresh on XListView, and opening a detail
 * screen from a row. It also covers the fallback to the no-network panel when the backend is down
 * or answers with an error. Gestures are built from raw MotionEvents, so the list's own touch
 * handling decides whether a pull refreshes. Tests that stop the backend restart it in finally, so
 * later tests and the @After close() still find it.
 */
package com.calvibex.travelstrategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.util.Utils;
import com.calvibex.travelstrategy.view.XListView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideListTest {
	private GuidePages pages;

	@Before
	public void backend() throws Exception {
		Backend.ensureRunning();
		Utils.toast = null;
	}

	@After
	public void close() throws InterruptedException {
		pages.close();
	}

	@Test
	public void idExtraAndTopButtonsSelectThePage() {
		pages = new GuidePages("3");
		ViewPager pager = (ViewPager) pages.activity.findViewById(R.id.mainVp);
		// Id "3" gives pager item 2: ids count from 1 and pager items count from 0.
		assertEquals(2, pager.getCurrentItem());
		pages.activity.findViewById(R.id.btn_gouwu).performClick();
		assertEquals(1, pager.getCurrentItem());
		pages.activity.findViewById(R.id.btn_jingdian).performClick();
		assertEquals(0, pager.getCurrentItem());
		// The underline slides to the selected tab.
		assertEquals(true, pages.activity.findViewById(R.id.img).getAnimation() != null);
	}

	/**
	 * Sends down, one move and up, 50 ms apart, all with the down time t. Worked example: dy 400
	 * drags from y 100 to y 500 and releases there.
	 */
	private static void pull(XListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
	}

	@Test
	public void scenicListPagesRefreshesAndOpensItems() throws Exception {
		pages = new GuidePages("1");
		XListView list = pages.list(0);
		// A page holds five rows.
		Backend.waitFor("first page", () -> pages.rows(0) == 5);
		// Position 1 is the first item, because position 0 is the header.
		assertEquals("青岚山", ((Scenicsporttable) list.getItemAtPosition(1)).getScenicChinese());
		// The footer loads the next pages up to the last, then says so.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		// For the footer position the list's wrapping adapter returns the footer view itself, so
		// tapping its first child is tapping the real footer.
		footer.performClick();
		// Five rows per page: 5, then 10, then 12 once the shorter last page of two arrives.
		Backend.waitFor("second page", () -> pages.rows(0) == 10);
		footer.performClick();
		Backend.waitFor("last page", () -> pages.rows(0) == 12);
		// A tap past the last page only shows the toast, so the rows stay at 12.
		footer.performClick();
		assertEquals("已到达最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(12, pages.rows(0));
		// Pulling the header down and letting go loads page 1 again.
		pull(list, 400);
		// A refresh replaces the rows with page 1 instead of adding to them, so 12 becomes 5.
		Backend.waitFor("refresh", () -> pages.rows(0) == 5);
		// A short pull does nothing.
		pull(list, 20);
		Backend.waitFor("no refresh", () -> pages.rows(0) == 5);

		// Position 3 counts the header, so this is the third item.
		list.performItemClick(null, 3, 3);
		Backend.waitFor("detail", () -> shadowOf(pages.activity).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent that peek only looked at.
		Intent intent = shadowOf(pages.activity).getNextStartedActivity();
		assertEquals(JingDianItemActivity.class.getName(), intent.getComponent().getClassName());
		// The intent must carry the very item at that row.
		assertEquals(list.getItemAtPosition(3), intent.getSerializableExtra("item"));
	}

	@Test
	public void shoppingListOpensShops() throws Exception {
		pages = new GuidePages("2");
		Intent intent = pages.openFirstItem(1);
		assertEquals(GouWuDianItemActivity.class.getName(), intent.getComponent().getClassName());
		Shoppingtable_2 shop = (Shoppingtable_2) intent.getSerializableExtra("item");
		// The first shop served has id "1".
		assertEquals("云溪步行街", shop.getItemsName());
		assertEquals("1", shop.getItemsId());
	}

	@Test
	public void foodListOpensFoods() throws Exception {
		pages = new GuidePages("3");
		Intent intent = pages.openFirstItem(2);
		assertEquals(MeiShiItemActivity.class.getName(), intent.getComponent().getClassName());
		Attractionsfoodtable food = (Attractionsfoodtable) intent.getSerializableExtra("item");
		assertEquals("青岚笋干烧肉", food.getFoodName());
		// The food tab starts with five rows, like the other tabs.
		assertEquals(pages.rows(2), 5);
		// The next page joins the list on the main thread: until its looper runs, the rows stay.
		XListView list = pages.list(2);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// Idling the main looper alone does not add the next page, as the assertion after the
		// sleep shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The sleep gives the backend time to answer while the main looper is not being run.
		Thread.sleep(1000);
		assertEquals(5, pages.rows(2));
		Backend.waitFor("second page", () -> pages.rows(2) == 10);
	}

	@Test
	public void refreshBeforeTheFirstLoadAndAnErrorStatusEndInTheNoNetworkPanel() throws Exception {
		// The backend is stopped so the failing server below can bind port 8080.
		Backend.stop();
		// answer holds every request until it is released; answered counts the responses sent.
		CountDownLatch answer = new CountDownLatch(1);
		AtomicInteger answered = new AtomicInteger();
		HttpServer failing = HttpServer.create(new InetSocketAddress(8080), 0);
		failing.createContext("/", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Status 503 with length -1 sends the headers and no body.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			answered.incrementAndGet();
		});
		// A cached pool lets all held requests wait at the same time. The default executor runs
		// handlers on one thread, so one held request would block the rest.
		failing.setExecutor(Executors.newCachedThreadPool());
		failing.start();
		try {
			pages = new GuidePages("2");
			// Each page's first load still waits for its answer when the list is pulled.
			for (int i = 0; i < 3; i++) {
				// Each pull happens while that page's first request is still held, so the refresh
				// starts before any load has ended.
				pull(pages.list(i), 400);
			}
			// Releases every held request at once.
			answer.countDown();
			// The first loads and, 2 s later, the refreshes are answered 503.
			Backend.waitFor("the panels", () -> answered.get() == 6 && pages.loaded(0) && pages.loaded(1) && pages.loaded(2));
			for (int i = 0; i < 3; i++) {
				assertEquals(View.VISIBLE, pages.page(i).findViewById(R.id.rl_noNet).getVisibility());
			}
		} finally {
			// stop(0) closes the failing server at once, and the backend is restarted on the freed
			// port.
			failing.stop(0);
			Backend.ensureRunning();
		}
	}

	@Test
	public void noNetworkPanelRetriesOnceTheBackendIsBack() throws Exception {
		Backend.stop();
		try {
			// The backend is down before the screen opens, so the first load of the scenic page
			// fails.
			pages = new GuidePages("1");
			View noNet = pages.page(0).findViewById(R.id.rl_noNet);
			Backend.waitFor("no-network panel", () -> noNet.getVisibility() == View.VISIBLE);
			// The panel replaces the list rather than sitting above it.
			assertEquals(View.GONE, pages.list(0).getVisibility());
		} finally {
			// Restarted before the retry tap, so the retry reaches the backend.
			Backend.ensureRunning();
		}
		// The retry button reloads the page without reopening the screen.
		pages.page(0).findViewById(R.id.ib_tryOne).performClick();
		Backend.waitFor("list after retry", () -> pages.rows(0) == 5);
		assertEquals(View.VISIBLE, pages.list(0).getVisibility());
		assertEquals(View.GONE, pages.page(0).findViewById(R.id.rl_noNet).getVisibility());
	}
}
