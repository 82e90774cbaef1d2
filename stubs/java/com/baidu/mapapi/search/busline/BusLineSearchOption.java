// Stand-in for the map SDK: a bus line search by the line's uid.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {

	String mCity, mUid;

	public BusLineSearchOption city(String city) {
		mCity = city;
		return this;
	}

	public BusLineSearchOption uid(String uid) {
		mUid = uid;
		return this;
	}
}
