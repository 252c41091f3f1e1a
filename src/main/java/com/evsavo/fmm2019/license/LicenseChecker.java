package com.evsavo.fmm2019.license;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the licence that the store stored on the device. It never makes or stores one.
 */
public class LicenseChecker
{
	private static final String PREFERENCES = "license";

	public static class License
	{
		public String data;
		public String signature;
	}

	/**
	 * Returns the stored licence, or null when none is stored.
	 */
	public License loadLicense(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String data = prefs.getString("data", null);
		String signature = prefs.getString("signature", null);
		if (data == null || signature == null)
			return null;
		License license = new License();
		license.data = data;
		license.signature = signature;
		return license;
	}
}
