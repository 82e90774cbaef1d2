// Stand-in for the map SDK: the searches answer from the bus lines in buslines.txt
// (stubs/resources; tab-separated city, uid, line name, comma-separated stations; # comments).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BusLineData {

	// Each entry is {city, uid, name, stations}.
	public static List<String[]> lines() {
		List<String[]> list = new ArrayList<String[]>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					BusLineData.class.getResourceAsStream("/buslines.txt"), "UTF-8"));
			String s;
			while ((s = br.readLine()) != null) {
				if (s.length() > 0 && !s.startsWith("#")) {
					list.add(s.split("\t"));
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	// Listeners are called on the main thread, as the SDK does.
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
