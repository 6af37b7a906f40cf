/*
 * Wraps DES text encryption around Base64Ex and reads channel and customer names from the app's
 * manifest meta-data. The meta-data getters read ArcadeFight.mContext, so the activity's onCreate
 * must have run first.
 */
package com.belsanex.arcadefight;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DataSecret {
    /**
     * Base64Ex-encodes the plaintext's UTF-8 bytes first, then encrypts that text with DES in ECB
     * mode with PKCS5 padding. The key's UTF-8 bytes are used as key material with no derivation,
     * and any cipher error is thrown to the caller.
     */
    public static byte[] encryptDES(String encryptString, String encryptKey) throws Exception  
    {  
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes("UTF-8"), "DES");  
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");  
        cipher.init(Cipher.ENCRYPT_MODE, key);  
        String encodedString = Base64Ex.encode(encryptString.getBytes("UTF-8"));
        return cipher.doFinal(encodedString.getBytes("UTF-8"));  
	}  
	  
	public static String decryptDES(byte[] decryptBytes, String decryptKey) throws Exception  
	{  
		SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes("UTF-8"), "DES");  
	    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");  
	    cipher.init(Cipher.DECRYPT_MODE, key);  
	    // Reverses encryptDES in the opposite order: decrypt, read the result as UTF-8 Base64
	    // text, then decode it back to the original string.
	    String encodedString = new String(cipher.doFinal(decryptBytes), "UTF-8");
	    return new String(Base64Ex.decode(encodedString),"UTF-8");  
	}  
	
	 
	public static String getUmengChannel() {
		String result = "";
		try {
			ApplicationInfo appInfo = ArcadeFight.mContext.getPackageManager()
					.getApplicationInfo(ArcadeFight.mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString gives null when the key is absent; if the package lookup fails, the
			// error is printed and the empty result is returned.
			result = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getChannelName() {
		String result = "";
		try {
			ApplicationInfo appInfo = ArcadeFight.mContext.getPackageManager()
					.getApplicationInfo(ArcadeFight.mContext.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString("com.belsanex.channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getCustomerName() {
		String result = "";
		try {
			ApplicationInfo appInfo = ArcadeFight.mContext.getPackageManager()
					.getApplicationInfo(ArcadeFight.mContext.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString("com.belsanex.customer");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
}
