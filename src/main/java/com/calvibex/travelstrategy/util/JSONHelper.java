/*
 * Turns a weather response, whose top-level result object holds today, sk and a future array, into
 * lists of string maps keyed by field name. parseToday merges today and sk into one map. The
 * parseFutureDay methods each read a different slice of future and reduce the weather_id object to
 * its fa field. Errors are printed and swallowed, so callers get whatever was added before the
 * failure, often an empty list.
 */
package com.calvibex.travelstrategy.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

	public static List<Map<String,String>> parseFutureDay1(String jsonStr){
		List<Map<String,String>> weatherList = new ArrayList<Map<String, String>>();
		Map<String,String> maps = new HashMap<String,String>();
		try{
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray futureArray = obj.getJSONObject("result").getJSONArray("future");
			// Starts at index 1 and stops five before the end: with 7 entries the bound is 2, so
			// only index 1 is read, and with 6 or fewer nothing is read.
			for(int i = 1;i<futureArray.length()-5;i++){
				JSONObject day = futureArray.getJSONObject(i);
				maps.put("temperature", day.getString("temperature"));
				maps.put("weather", day.getString("weather"));
				maps.put("week", day.getString("week"));
				// weather_id is an object; only its fa field is kept.
				maps.put("weather_id", day.getJSONObject("weather_id").getString("fa"));
				weatherList.add(maps);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return weatherList;
	}

	/**
	 * Same as parseFutureDay1, but from index 2 up to five before the end. With 7 entries only
	 * index 2 is read.
	 */
	public static List<Map<String,String>> parseFutureDay2(String jsonStr){
		List<Map<String,String>> weatherList = new ArrayList<Map<String, String>>();
		Map<String,String> maps = new HashMap<String,String>();
		try{
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray futureArray = obj.getJSONObject("result").getJSONArray("future");
			for(int i = 2;i<futureArray.length()-4;i++){
				JSONObject day = futureArray.getJSONObject(i);
				maps.put("temperature", day.getString("temperature"));
				maps.put("weather", day.getString("weather"));
				maps.put("week", day.getString("week"));
				maps.put("weather_id", day.getJSONObject("weather_id").getString("fa"));
				weatherList.add(maps);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return weatherList;
	}

	/**
	 * Same as parseFutureDay1, but from index 3 up to four before the end. With 7 entries only
	 * index 3 is read.
	 */
	public static List<Map<String,String>> parseFutureDay3(String jsonStr){
		List<Map<String,String>> weatherList = new ArrayList<Map<String, String>>();
		Map<String,String> maps = new HashMap<String,String>();
		try{
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray futureArray = obj.getJSONObject("result").getJSONArray("future");
			for(int i = 3;i<futureArray.length()-3;i++){
				JSONObject day = futureArray.getJSONObject(i);
				maps.put("temperature", day.getString("temperature"));
				maps.put("weather", day.getString("weather"));
				maps.put("week", day.getString("week"));
				maps.put("weather_id", day.getJSONObject("weather_id").getString("fa"));
				weatherList.add(maps);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return weatherList;
	}
	
	/**
	 * Returns a one-element list on success; the map is added last, so any missing key leaves the
	 * list empty.
	 */
	public static List<Map<String,String>> parseToday(String jsonStr){
		List<Map<String,String>> weatherList = new ArrayList<Map<String,String>>();
		Map<String,String> maps = new HashMap<String,String>();
		try{
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject result = obj.getJSONObject("result");
			JSONObject todayJson = result.getJSONObject("today");
			maps.put("date_y", todayJson.getString("date_y"));
			maps.put("week", todayJson.getString("week"));
			maps.put("temperature", todayJson.getString("temperature"));
			maps.put("weather", todayJson.getString("weather"));
			maps.put("dressing_advice", todayJson.getString("dressing_advice"));
			maps.put("uv_index", todayJson.getString("uv_index"));
			maps.put("travel_index", todayJson.getString("travel_index"));
			maps.put("dressing_index", todayJson.getString("dressing_index"));
			maps.put("weather_id", todayJson.getJSONObject("weather_id").getString("fa"));
			JSONObject skJson = result.getJSONObject("sk");
			// Direction and strength are joined with no separator under one combined key.
			maps.put("wind_directionwind_strength", skJson.getString("wind_direction")+skJson.getString("wind_strength"));
			maps.put("humidity", skJson.getString("humidity"));
			maps.put("time", skJson.getString("time"));
			weatherList.add(maps);
		}catch(Exception e){
			e.printStackTrace();
		}
		return weatherList;
	}
}
