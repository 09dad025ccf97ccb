package com.esri.arcgis.discovery.security.resource;

import com.esri.arcgis.discovery.security.util.Util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * NLS messages returning tool
 * @see java.util.ResourceBundle
 * */
public class Messages {
	static {
		String[] decoded = new String[2];
		int count = 0;
		
		String packed = "oD9\u0017gwwe\u00055Kacl\u007f\u00050PqgjzN&@,w`o^&Pv}+~N'Vwvfi\u00059\\qwdkN'\u0008aN'Jcc`\u007f";
		int packedLength = packed.length();
		char chunkLength = '4';
		
		int offset = -1;
		
		do {
			
			char[] chars = packed.substring(offset + 1, ++offset + chunkLength).toCharArray();
			
			int charCount = chars.length;
			
			char[] result = chars;
			
			int index = 0;
			do {
				int key;
				
				switch(index % 7) {
					case 0: key = 12; break;
					case 1: key = 43; break;
					case 2: key = 84; break;
					case 3: key = 57; break;
					case 4: key = 2; break;
					case 5: key = 4; break;
					default: key = 5; 
				}
				
				result[index] = (char) (chars[index++] ^ key);
			} while(charCount > index);
			
			decoded[count++] = new String(result).intern();
			
			offset += chunkLength;
			
			if(offset < packedLength) {
				chunkLength = packed.charAt(offset);
			} else {
				break;
			} 
		} while(true);
		
		extra = decoded[1];
		
		bundle = ResourceBundle.getBundle( decoded[0]);
	}
	
	private Messages() {
		// Utility classes should not have a public or default constructor.
	}
	
	private static final ResourceBundle bundle;
	private static final String extra;

	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static String getMessage(String key, String[] params)
			throws MissingResourceException {
		String result = getString(key);
		boolean flag = SecurityLogCode.d;
		try {
			result = MessageFormat.format(result, (Object[]) params);
			if(Util.b != 0) {
				SecurityLogCode.d = !flag;
			}
		} catch (MissingResourceException e) {
			throw e;
		}
		return result;
	}

	public static String getMessage(String key, String param)
			throws MissingResourceException {
		boolean flag = SecurityLogCode.d;
		String message = getMessage(key,new String[] { param });
		if(flag) {
			Util.b++;
		}

		return message;
	}
}
