package com.calvibex.travelstrategy;

import static com.calvibex.travelstrategy.Ui.click;
import static com.calvibex.travelstrategy.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.view.SilderListView;

import java.io.Serializable;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	private static final String IMAGES = "http://localhost:8080/images/";
	private final Scenicsporttable spot = new Scenicsporttable("7", "云栖古镇", "古镇依河而建，青石板路两旁是百年老宅和手工作坊。",
			IMAGES + "jd07.png", "云溪市古镇路8号", "5A", "门票60元", "乘5路公交至古镇站", "12");
	private final Shoppingtable_2 shop = new Shoppingtable_2("4", "2", "云溪夜市", "云溪市北门街", IMAGES + "gw04.png", "小吃和手工艺品");
	private final Attractionsfoodtable food = new Attractionsfoodtable();

	@Before
	public void favouriteOneOfEach() throws Exception {
		Backend.ensureRunning();
		shop.setZan("3");
		food.setFoodId("9");
		food.setFoodName("桂花糖藕");
		food.setFoodContent("糯米灌入莲藕，以桂花糖浆慢煮，甜而不腻。");
		food.setFoodImage(IMAGES + "ms09.png");
		food.setFoodprice("人均30元");
		food.setFoodAddress("云溪市南湖路3号");
		food.setFoodtraffic("乘8路公交至南湖站");
		food.setZan("5");
		favourite(JingDianItemActivity.class, spot);
		favourite(GouWuDianItemActivity.class, shop);
		favourite(MeiShiItemActivity.class, food);
	}

	private static Activity favourite(Class<? extends Activity> screen, Serializable item) {
		Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("item", item)).setup().get();
		click(activity, R.id.rl_shoucang);
		return activity;
	}

	private static void touch(View list, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static String rowText(SilderListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Taps a row as a finger does and returns the screen it opens. */
	private static Intent tap(CollectionActivity activity, SilderListView list, int row) {
		float y = list.getChildAt(row).getTop() + 10;
		touch(list, MotionEvent.ACTION_DOWN, 100, y);
		touch(list, MotionEvent.ACTION_UP, 100, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void favouritesListReopensSlidesAndDeletes() throws Exception {
		ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity activity = controller.get();
		SilderListView list = (SilderListView) activity.findViewById(R.id.list);
		assertEquals(3, list.getChildCount());
		assertEquals("云栖古镇", rowText(list, 0, R.id.title));
		assertEquals("古镇依河而建，青石板路两旁是百...", rowText(list, 0, R.id.msg));
		assertEquals("云溪夜市", rowText(list, 1, R.id.title));
		assertEquals("小吃和手工艺品", rowText(list, 1, R.id.msg));
		assertEquals("桂花糖藕", rowText(list, 2, R.id.title));
		Backend.waitFor("a row's image", () -> Ui.pictureShown(activity, R.id.icon));

		Intent intent = tap(activity, list, 0);
		assertEquals(JingDianItemActivity.class.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(JingDianItemActivity.class, intent).setup().get();
		assertEquals(spot.getScenicAddress(), text(screen, R.id.tv_address));
		assertEquals(spot.getScenicPrice(), text(screen, R.id.tv_price));
		assertEquals(spot.getTraffic(), text(screen, R.id.tv_traffic));
		assertEquals(spot.getLevel(), text(screen, R.id.tv_lv));

		intent = tap(activity, list, 1);
		assertEquals(GouWuDianItemActivity.class.getName(), intent.getComponent().getClassName());
		Shoppingtable_2 reopened = (Shoppingtable_2) intent.getSerializableExtra("item");
		assertEquals(shop.getItemsName(), reopened.getItemsName());
		screen = Robolectric.buildActivity(GouWuDianItemActivity.class, intent).setup().get();
		assertEquals(shop.getItemsAddress(), text(screen, R.id.tv_address));
		assertEquals(shop.getItemsContent(), text(screen, R.id.tv_xiangxijiaoshao));

		intent = tap(activity, list, 2);
		assertEquals(MeiShiItemActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(MeiShiItemActivity.class, intent).setup().get();
		assertEquals(food.getFoodAddress(), text(screen, R.id.tv_address));
		assertEquals(food.getFoodprice(), text(screen, R.id.tv_price));
		assertEquals(food.getFoodtraffic(), text(screen, R.id.tv_traffic));

		// Sliding the shop's row left shows its delete holder; 删除 removes it.
		View row = list.getChildAt(1);
		float y = row.getTop() + 10;
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 250, y);
		touch(list, MotionEvent.ACTION_MOVE, 50, y);
		touch(list, MotionEvent.ACTION_UP, 50, y);
		View holder = row.findViewById(R.id.holder);
		assertEquals(holder.getWidth(), row.getScrollX());
		holder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, new ShouCangImpl(activity).findAll().size());

		// Cancelling a favourite on its screen removes its row once the list shows again.
		click(screen, R.id.rl_shoucang);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("云栖古镇", rowText(list, 0, R.id.title));
	}

	@Test
	public void favouriteDetailShowsASavedFavourite() {
		ShouCang saved = new ShouCangImpl(Robolectric.buildActivity(Activity.class).get()).findAll().get(0);
		Activity screen = Robolectric.buildActivity(ShoucangItemActivity.class,
				new Intent().putExtra("item", saved)).setup().get();
		assertEquals(saved.getAddress(), text(screen, R.id.tv_address));
		assertEquals(saved.getLevel(), text(screen, R.id.tv_lv));
		assertEquals(saved.getPrice(), text(screen, R.id.tv_price));
		assertEquals(spot.getScenicContent(), text(screen, R.id.tv_xiangxijiaoshao));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_lv).getVisibility());
	}
}
