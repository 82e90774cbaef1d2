// Stand-in for the map SDK: a place search in one city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	String mCity, mKeyword;

	public PoiCitySearchOption city(String city) {
		mCity = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		mKeyword = keyword;
		return this;
	}
}
