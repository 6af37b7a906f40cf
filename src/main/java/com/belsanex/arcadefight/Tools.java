/*
 * Holds the message codes shared with ArcadeFight's handler, the current pay type, the map from
 * product codes to SDK pay-point indexes, and a hash of the app's signing certificate. initPayMap
 * must run before getPayMap, and ArcadeFight.onCreate ensures this.
 */
package com.belsanex.arcadefight;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Tools {
	/**
	 * Message codes posted to ArcadeFight.mHandler; CODE_SUCCESS and CODE_FAIL are also the result
	 * values passed to the native payResultCode.
	 */
	public static final int CODE_EXIT = -1;
	public static final int CODE_FAIL = 1;
	public static final int CODE_SHARESHOW = -2;
	public static final int CODE_SHOWINPUT = -4;
	public static final int CODE_SHOWTOAST = -3;
	public static final int CODE_SUCCESS = 0;

	public static final int PAY_TYPE_SMS = 1; //短信计费
	public static final int PAY_TYPE_THRID = 2; //第三方计费
	public static int PAY_TYPE = PAY_TYPE_SMS;

	public static final int RESULT_CODE_SUCCESS_SMS = 10; //短信计费成功
	public static final int RESULT_CODE_FAIL_SMS = 11; //短信计费失败
	/**
	 * Cancel shares its value with failure here, and the third-party codes below do the same.
	 */
	public static final int RESULT_CODE_CANCLE_SMS = 11; //短信计费用户取消
	
	public static final int RESULT_CODE_SUCCESS_THIRD = 20; //第三方短信计费成功
	public static final int RESULT_CODE_FAIL_THIRD = 21; //第三方短信计费失败
	public static final int RESULT_CODE_CANCLE_THIRD = 21; //第三方短信计费用户取消

	public static final int RESULT_CODE_UPDATE = 100; //提示更新
	public static final int RESULT_CODE_UPDATE_SAVEDATA = 101; //提示更新存档
	
	public static final int SMS_LIMIT = 10;
	
	static HashMap<String, Integer> mPayMap;

	static HashMap<String, Integer> mPayPriceMap;

	public static String getApplicationSignCode() {
    	String sign = "";
		try {
		    Signature[] signs = ArcadeFight.mContext.getPackageManager().getPackageInfo(
		    		ArcadeFight.mContext.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		    if (signs.length != 0) {
		        Signature sig = signs[0];
		        // "SHA" selects SHA-1. The digest of the first certificate is Base64-encoded with
		        // DEFAULT flags, which add a trailing line break. The result stays empty if there
		        // is no signature or a lookup fails.
		        MessageDigest messageDigest = MessageDigest.getInstance("SHA");
		        messageDigest.update(sig.toByteArray());
		        sign = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
		    }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sign;
	}

	public static int getPayMap(String code) {
		Log.e("peng", code);
		
		// Throws NullPointerException if initPayMap has not run or the code is absent, because the
		// null Integer is unboxed to int.
		return mPayMap.get(code);
	}

	public static void initPayMap() {
		
		// The null check makes repeated calls keep the existing map.
		if (mPayMap == null) {
			mPayMap = new HashMap<String, Integer>();

			mPayMap.put("6ACIVIE", 0);
			
			mPayMap.put("4CONTINUE", 1);
			mPayMap.put("4GIFT", 2);
			mPayMap.put("4MONEY", 3);
			mPayMap.put("24MONEY", 4);
			mPayMap.put("16ROLE", 5);
			mPayMap.put("8RUN", 6);
			mPayMap.put("8POINT", 7);
			mPayMap.put("6LAND", 8);
			mPayMap.put("4ITEM", 9);

		}
	}
}
