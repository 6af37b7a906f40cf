/*
 * Produces a lowercase hex MD5 digest of a string's UTF-8 bytes, and a reversible per-character
 * XOR.
 */
package com.belsanex.arcadefight;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

	public static String string2MD5(String inStr){
		

		
		MessageDigest md5 = null;
		try{
			md5 = MessageDigest.getInstance("MD5");
		}catch (Exception e){
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}

		
		byte[] byteArray = inStr.getBytes(StandardCharsets.UTF_8);

		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++){
			int val = md5Bytes[i] & 0xff;
			// Pads single-digit bytes so each byte gives two characters; for example, 0x0a becomes
			// "0a", which keeps the digest at 32 characters.
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}

		return hexValue.toString();

	}
	
	public static String convertMD5(String inStr){
     
        char[] chars = inStr.toCharArray();
        for (int i = 0; i < chars.length; i++){
            // XOR with 't' undoes itself, so calling convertMD5 twice returns the input.
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);
    }
}
