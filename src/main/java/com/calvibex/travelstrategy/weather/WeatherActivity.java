package com.calvibex.travelstrategy.weather;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.util.JSONHelper;
import com.calvibex.travelstrategy.util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 天气查询：今天和未来三天
 */
public class WeatherActivity extends Activity {

	private EditText et_city;
	private TextView tv_today;
	private TextView[] tv_days = new TextView[3];

	// Created on the main thread; msg.obj is the service's JSON ("" when the request failed).
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			List<Map<String, String>> today = JSONHelper.parseToday(json);
			if (today.isEmpty()) {
				Utils.showTextToast(WeatherActivity.this, "没有查询到该城市的天气");
				tv_today.setText("");
				for (TextView tv : tv_days) {
					tv.setText("");
				}
				return;
			}
			Map<String, String> m = today.get(0);
			tv_today.setText(m.get("date_y") + " " + m.get("week")
					+ "\n温度：" + m.get("temperature")
					+ "\n天气：" + m.get("weather")
					+ "\n风力：" + m.get("wind_directionwind_strength")
					+ "\n湿度：" + m.get("humidity")
					+ "\n穿衣建议：" + m.get("dressing_advice")
					+ "\n紫外线：" + m.get("uv_index")
					+ "\n旅游指数：" + m.get("travel_index")
					+ "\n穿衣指数：" + m.get("dressing_index"));
			showDay(tv_days[0], JSONHelper.parseFutureDay1(json));
			showDay(tv_days[1], JSONHelper.parseFutureDay2(json));
			showDay(tv_days[2], JSONHelper.parseFutureDay3(json));
		}
	};

	private void showDay(TextView tv, List<Map<String, String>> list) {
		if (list.isEmpty()) {
			tv.setText("");
			return;
		}
		Map<String, String> d = list.get(0);
		tv.setText(d.get("week") + "  " + d.get("weather") + "  " + d.get("temperature"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather);
		et_city = (EditText) findViewById(R.id.et_city);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_days[0] = (TextView) findViewById(R.id.tv_day1);
		tv_days[1] = (TextView) findViewById(R.id.tv_day2);
		tv_days[2] = (TextView) findViewById(R.id.tv_day3);
		Button btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query(et_city.getText().toString().trim());
			}
		});
	}

	private void query(final String city) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = "";
				try {
					String path = getResources().getString(R.string.weatherUrl)
							+ URLEncoder.encode(city, "UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						json = Utils.inputStreamToString(conn.getInputStream());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, json).sendToTarget();
			}
		}).start();
	}
}
