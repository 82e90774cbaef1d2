/*
 * Tests the travel screens: bus line search by city, the map screen's full lifecycle, and the
 * weather query with its no-result toast. Bus search results arrive on the main looper during the
 * tap, so no wait is needed. Weather goes through the backend, so each query waits for either a
 * changed forecast or a toast.
 */
package com.calvibex.travelstrategy;

import static com.calvibex.travelstrategy.Ui.click;
import static com.calvibex.travelstrategy.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.calvibex.travelstrategy.baidumap.BusLineSearchDemo;
import com.calvibex.travelstrategy.baidumap.DituActivity;
import com.calvibex.travelstrategy.util.Utils;
import com.calvibex.travelstrategy.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {

	@Before
	public void resetToast() {
		// Clears the static Utils.toast left by an earlier test.
		Utils.toast = null;
	}

	/**
	 * Reads every adapter item, in list order, as a String.
	 */
	private static List<String> stations(BusLineSearchDemo screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.stations)).getAdapter();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			list.add((String) adapter.getItem(i));
		}
		return list;
	}

	/** The searches answer on the main looper, which the tap runs. */
	private static void search(BusLineSearchDemo screen, String city, String line) {
		((EditText) screen.findViewById(R.id.city)).setText(city);
		((EditText) screen.findViewById(R.id.searchkey)).setText(line);
		// The assertions read the results straight after this tap.
		click(screen, R.id.search);
	}

	@Test
	public void busLineSearchListsStationsInOrder() {
		BusLineSearchDemo screen = Robolectric.buildActivity(BusLineSearchDemo.class).setup().get();
		// A Beijing line lists its stations from start to end.
		search(screen, "北京", "302路");
		assertEquals("302路", text(screen, R.id.line_name));
		assertEquals(Arrays.asList("北京站东", "建国门北", "朝阳门内", "东四十条", "雍和宫", "安定门外", "和平里北街", "小关"),
				stations(screen));
		search(screen, "上海", "20路");
		assertEquals("20路", text(screen, R.id.line_name));
		assertEquals("中山公园", stations(screen).get(0));
		// A line of another city is not found here, nor a line that does not exist.
		search(screen, "上海", "302路");
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertTrue(stations(screen).isEmpty());
		// Reset so the next check sees only the toast from this search.
		ShadowToast.reset();
		search(screen, "北京", "999路");
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapScreenShowsTheMap() {
		// Runs the map activity from create to destroy; its map view must still be found after
		// that.
		DituActivity screen = Robolectric.buildActivity(DituActivity.class).setup().pause().stop().destroy().get();
		assertTrue(screen.findViewById(R.id.bmapView) instanceof MapView);
	}

	private static void weather(WeatherActivity screen, String city) throws InterruptedException {
		// The old today text is the baseline that the wait compares against.
		String before = text(screen, R.id.tv_today);
		Utils.toast = null;
		// Both are cleared so an earlier toast cannot end the wait early.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_city)).setText(city);
		click(screen, R.id.btn_query);
		// Ends on either outcome: a changed today text or any toast.
		Backend.waitFor("the weather", () -> !before.equals(text(screen, R.id.tv_today)) || ShadowToast.shownToastCount() > 0);
	}

	@Test
	public void weatherShowsTodayAndTheNextThreeDaysOfEachCity() throws Exception {
		Backend.ensureRunning();
		WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		weather(screen, "北京");
		String beijing = text(screen, R.id.tv_today);
		// The first argument is the message, so a failure prints the text actually shown.
		assertTrue(beijing, beijing.startsWith("2024年05月20日 星期一") && beijing.contains("西北风3级"));
		assertEquals("星期二  多云  17℃~28℃", text(screen, R.id.tv_day1));
		String[] days = { text(screen, R.id.tv_day1), text(screen, R.id.tv_day2), text(screen, R.id.tv_day3) };
		weather(screen, "上海");
		// Switching city must change both today and the third day.
		assertTrue(!beijing.equals(text(screen, R.id.tv_today)) && !days[2].equals(text(screen, R.id.tv_day3)));
		assertTrue(text(screen, R.id.tv_day3).startsWith("星期四"));
		// An unknown city gives the toast and clears the today text.
		weather(screen, "火星");
		assertEquals("没有查询到该城市的天气", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.tv_today));
	}
}
