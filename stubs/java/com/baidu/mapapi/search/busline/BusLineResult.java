// Stand-in for the map SDK: a bus line's name and its stations in order.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {

	String name;
	List<BusStation> stations = new ArrayList<BusStation>();

	public String getBusLineName() {
		return name;
	}

	public List<BusStation> getStations() {
		return stations;
	}

	public static class BusStation {

		String title;

		public String getTitle() {
			return title;
		}
	}
}
