/*
 * Shared helpers: one reused toast, reading a stream fully as UTF-8 text, turning JSON arrays into
 * scenic, food and shopping entities, and a blocking request that fetches an updated like count.
 * The three list builders append into the list passed in and return that same list. They tag
 * scenic entries with type "1", shopping with "2" and food with "3".
 */
package com.calvibex.travelstrategy.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	
	public static Toast toast = null;
	/**
     * 显示toast信息
     * @param context	上下文
     * @param msg		所要显示的信息
     */
    public static void showTextToast(Context context, String msg) {
        // One Toast is reused, so a new message replaces the shown text instead of queueing behind
        // it. It keeps the application context, not the activity that first showed it.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
    
    /**
     * 根据输入流返回一个字符串
     */
	public static String inputStreamToString(InputStream in) {
		// Assigned only after the whole stream is read, so a read error returns an empty string
		// rather than partial text.
		String data = "";
		try {
			int len = 0;
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two 1024-byte reads still decodes correctly.
			while ((len = in.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] bt = baos.toByteArray();
			data = new String(bt, "UTF-8");
			return data;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
     * 将json数组解析为景点列表
     */
	public static List<Scenicsporttable> getDataList(JSONArray array,
			List<Scenicsporttable> itemList) throws JSONException {
		// Any missing key throws JSONException in the middle of the loop, and the entries already
		// added stay in itemList.
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject obj = array.getJSONObject(i);
			String scenicChinese = obj.getString("scenicChinese");
			String scenicContent = obj.getString("scenicContent");
			String scenicImage = obj.getString("scenicImage");
			String scenicAddress = obj.getString("scenicAddress");
			String scenicPrice = obj.getString("scenicPrice");
			String traffic = obj.getString("traffic");
			String id = obj.getString("scenicId");
			String zan = obj.getString("zan");
			String level = obj.getString("level");
			Scenicsporttable entity = new Scenicsporttable();
			entity.setLevel(level);
			entity.setScenicChinese(scenicChinese);
			entity.setScenicContent(scenicContent);
			entity.setScenicImage(scenicImage);
			entity.setScenicAddress(scenicAddress);
			entity.setScenicPrice(scenicPrice);
			entity.setTraffic(traffic);
			entity.setScenicId(id);
			entity.setType("1");
			entity.setZan(zan);
			itemList.add(entity);
		}
		return itemList;
	}
	/**
	 * Like getDataList, it fills and returns the caller's list; a missing key such as foodprice
	 * throws and stops the rest of the array.
	 */
	public static List<Attractionsfoodtable> getMeishiDataList(JSONArray array,
			List<Attractionsfoodtable> itemList) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			String foodContent = obj.getString("foodContent");
			String foodImage = obj.getString("foodImage");
			String foodName = obj.getString("foodName");
			String foodprice = obj.getString("foodprice");
			String foodAddress = obj.getString("foodAddress");
			String foodtraffic = obj.getString("foodtraffic");
			String id = obj.getString("foodId");
			String zan = obj.getString("zan");
			Attractionsfoodtable aentity = new Attractionsfoodtable();
			aentity.setFoodId(id);
			aentity.setFoodContent(foodContent);
			aentity.setFoodImage(foodImage);
			aentity.setFoodName(foodName);
			aentity.setFoodprice(foodprice);
			aentity.setFoodAddress(foodAddress);
			aentity.setFoodtraffic(foodtraffic);
			aentity.setFoodId(id);
			aentity.setType("3");
			aentity.setZan(zan);
			itemList.add(aentity);
		}
		return itemList;
	}
	public static List<Shoppingtable_2> getGouwuDataList(JSONArray array,
			List<Shoppingtable_2> itemList) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject obj = array.getJSONObject(i);
			String itemsId = obj.getString("itemsId");
			String itemsName = obj.getString("itemsName");
			String itemsImage = obj.getString("itemsImage");
			// Content and address come from the keys itemContent and itemAddress, without the s
			// used by itemsId and itemsName.
			String itemsContent = obj.getString("itemContent");
			String itemsAddress = obj.getString("itemAddress");
			String id = obj.getString("itemsId");
			String zan = obj.getString("zan");
			Shoppingtable_2 entity = new Shoppingtable_2();
			entity.setItemsId(itemsId);
			entity.setItemsName(itemsName);
			entity.setItemsImage(itemsImage);
			entity.setItemsAddress(itemsAddress);
			entity.setItemsContent(itemsContent);
			entity.setItemsId(id);
			entity.setType("2");
			entity.setZan(zan);
			itemList.add(entity);
		}
		return itemList;
	}
	
	
	
	/**
	 * Makes a blocking network call, so it must not run on the main thread. On a 200 response it
	 * returns the zan of the first array element; otherwise the zan passed in comes back
	 * unchanged. A failure is told through handler, which runs on the main thread.
	 */
	public static String updateZan(String path,String zan,final Context context,Handler handler){
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setConnectTimeout(5 * 1000);
	        conn.setRequestMethod("GET");
	        conn.connect();
	        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
	            InputStream is = conn.getInputStream();
	            String json = Utils.inputStreamToString(is);
	            // The body must be a JSON array whose first object has a zan field; an empty array
	            // or a missing field throws, lands in the catch and leaves zan as it was passed
	            // in.
	            JSONArray array = new JSONArray(json);
	            //更改本地点赞状态
	            if(array != null){
	            	zan = array.getJSONObject(0).getString("zan");
	            }else{
	            	Toast.makeText(context, "操作失败", 1000).show();
	            }
	        }
	        conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// Posted rather than shown here, because this method runs off the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "操作失败", 1000).show();
				}
			});
		}
		return zan;
	}

}
