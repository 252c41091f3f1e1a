/*
 * Replaces each URL in a caller's array with a server-signed URL, writing the results back into
 * that same array. sign first asks loadValidUrls for signed copies cached in a private preferences
 * file. Cached copies are reused only when every URL has a fresh entry. Otherwise
 * postLicenseRequest sends all the URLs in one JSON POST, and on success saveUrls caches each
 * signed URL keyed by its unsigned form. Each cached record carries its save time and the app
 * version code, so it lapses after mMaxDTimeout or after an app update.
 */
package com.evsavo.fmm2019;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.evsavo.fmm2019.license.LicenseChecker;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresignedUrl
{
	/**
	 * Codes 0 to 5 can arrive as the server's "status" value (5 is also set locally on an
	 * unexpected exception); codes 6 to 10 are produced only on this side.
	 */
	public static final int SVR_OK = 0;
	public static final int SVR_ERR_INVALID_SIGNATURE = 1;
	public static final int SVR_ERR_INVALID_LICENSE = 2;
	public static final int SVR_ERR_QUOTA_EXCEEDED = 3;
	public static final int SVR_ERR_INVALID_REQUEST = 4;
	public static final int SVR_ERR_EXCEPTION = 5;

	public static final int ERROR_NULL_LICENSE = 6;
	public static final int ERROR_EMPTY_URL_LIST = 7;
	public static final int ERROR_JSON_PARSE_EXCEPTION = 8;
	public static final int ERROR_JSON_PUT_EXCEPTION = 9;
	public static final int ERROR_HTTP_IO_EXCEPTION = 10;

	private Context mContext = null;
	private String mServerUrl = null;

	/**
	 * Cache lifetime in milliseconds: 20 × 60 × 1000 = 1,200,000, i.e. 20 minutes.
	 */
	private static int mMaxDTimeout = 20 * 60 * 1000;

	PresignedUrl(Context context, String serverUrl)
	{
		if (context == null || serverUrl == null)
		{
			throw new InvalidParameterException("Parameters cannot be null");
		}
		mContext = context;
		mServerUrl = serverUrl;
	}

	public int sign(String[] urls)
	{
		int ret = -1;
		if (urls != null)
		{
			// All or nothing: a partial cache hit yields null, and the whole list is then signed
			// again.
			HashMap<String, String> mapCachedUrls = loadValidUrls(urls);
			if (mapCachedUrls != null)
			{
				for (int i=0;i<urls.length;i++)
					urls[i] = mapCachedUrls.get(urls[i]);
				ret = SVR_OK;
			}
			else
			{
				HashMap<String, String> newCachedUrls = new HashMap<String, String>();
				// A copy of the unsigned URLs is needed because postLicenseRequest overwrites urls
				// in place; without it the cache keys would be the signed URLs.
				String[] savedUrls = new String[urls.length];
				for (int i=0;i<urls.length;i++)
					savedUrls[i] = urls[i];
				ret = postLicenseRequest(mContext, urls);
				if (ret == SVR_OK)
				{
					for (int i=0;i<urls.length;i++)
						newCachedUrls.put(savedUrls[i], urls[i]);
					// Only a successful request is cached, so a failed one leaves earlier entries
					// as they were.
					saveUrls(newCachedUrls);
				}
			}
		}
		else
		{
			ret = ERROR_EMPTY_URL_LIST;
		}
		return ret;
	}

	private static final String mPreferences = "FMM15-URL";

	/**
	 * Each record is stored under the unsigned URL as
	 * "signedUrl<TAB>saveTimeMillis<TAB>versionCode". If the version lookup fails, version stays
	 * empty and the record ends with a tab.
	 */
	private synchronized void saveUrls(HashMap<String, String> urls)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(mPreferences, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

		String version = "";
		try
		{
			String pkgName = mContext.getPackageName();
			version = String.valueOf(mContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		
		for (Map.Entry<String, String> entry : urls.entrySet()) 
		{
		    String key = entry.getKey();
		    String value = entry.getValue();
		    
		    String record = new String();
		    record += value;
		    record += "\t"; // Separation character, since URL will not contain tabs.
		    record += String.valueOf(System.currentTimeMillis());
		    record += "\t" + version; 
		    sharedPreferencesEditor.putString(key, record);
		}
		// commit writes synchronously, so the entries are stored before sign returns.
		sharedPreferencesEditor.commit();
	}

	private synchronized HashMap<String, String> loadValidUrls(String[] urls)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(mPreferences, Context.MODE_PRIVATE);
		HashMap<String, String> mapUrls = new HashMap<String, String>();

		String version = "";
		try
		{
			String pkgName = mContext.getPackageName();
			version = String.valueOf(mContext.getPackageManager().getPackageInfo(pkgName, 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		for (int i=0;i<urls.length;i++)
		{
			String record = sharedPreferences.getString(urls[i], null);
			if (record != null && !record.isEmpty())
			{
				// String.split drops trailing empty strings, so a record saved with an empty
				// version yields two parts and skips the version check below.
				String[] separated = record.split("\t");
				String signedUrl = separated[0];
				long url_epoch = Long.parseLong(separated[1]);
				// Example: a record saved at 1,000,000 ms stays valid while the current time is at
				// most 2,200,000 ms.
				if (mMaxDTimeout + url_epoch >= System.currentTimeMillis())
				{
					// Do not consider any saved url signed with different "version" as valid.
					if (separated.length > 2 && !separated[2].equals(version))
						sharedPreferences.edit().remove(urls[i]).apply();
					else
						mapUrls.put(urls[i], signedUrl);
				}
				else
				{
					// Expired records are deleted as they are found, so they never block a later
					// save.
					sharedPreferences.edit().remove(urls[i]).apply();
				}
			}
		}
		// An empty array gives an empty map, and sign then returns SVR_OK without a request.
		// Duplicate URLs collapse into one map key, so the sizes differ, and such a list is always
		// re-signed.
		if (mapUrls.size() != urls.length)
			mapUrls = null;
		return mapUrls;
	}

	private int postLicenseRequest(Context context, String[] urls)
	{
		// A response other than HTTP 200 is reported as ERROR_HTTP_IO_EXCEPTION.
		int result = SVR_OK;
		if (urls != null)
		{
			LicenseChecker.License license = null;
			// Off Amazon devices a stored license is required and its data and signature are sent.
			// On Amazon devices the Base64 manufacturer name is sent instead.
			if (!FMGlobals.is_amazon_device)
			{
				LicenseChecker rlc = new LicenseChecker();
				license = rlc.loadLicense(context);
				if (license == null)
					return ERROR_NULL_LICENSE;
			}
			JSONObject json = new JSONObject();
			HttpURLConnection urlConnection = null;
			List<String> urls_list = new ArrayList<String>(Arrays.asList(urls));
			try 
			{
				if (!FMGlobals.is_amazon_device)
				{
					json.put("data", license.data);
					json.put("signature", license.signature);
				}
				else
				{
					String data = Build.MANUFACTURER;
					if (data != null)
						json.put("brand", Base64.encodeToString(data.getBytes(), Base64.DEFAULT));
				}
				json.put("package", context.getPackageName());
				json.put("urls", new JSONArray(urls_list));
			}
			catch (JSONException e) 
			{
				return ERROR_JSON_PUT_EXCEPTION;
			}
			try 
			{
				URL url = new URL(mServerUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("POST");

				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				// getOutputStream already opens the connection, so the later connect() has no
				// further effect.
				OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "utf-8"));
				writer.write(json.toString());
				writer.flush();
				writer.close();
				out.close();
				urlConnection.connect();
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
		            InputStream in = urlConnection.getInputStream();
		            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = reader.readLine()) != null) 
		                sb.append(line);
		            JSONObject jObject = new JSONObject(sb.toString());
					// A non-zero status is returned unchanged and leaves urls untouched; on 0 the
					// signed URLs are copied back by index.
					result = jObject.getInt("status");
					if (result == 0)
					{
						JSONArray jArray = jObject.getJSONArray("urls");
						int len = jArray.length();
						// A reply array longer than urls throws an index exception, which the
						// generic catch turns into SVR_ERR_EXCEPTION after earlier slots have been
						// overwritten.
						for (int i = 0; i < len; i++) 
							urls[i] = jArray.getString(i);
					}
				}
				else
				{
					result = ERROR_HTTP_IO_EXCEPTION;
				}
			}
			catch (IOException e)
			{
				return ERROR_HTTP_IO_EXCEPTION;
			}
			catch (JSONException e)
			{
				return ERROR_JSON_PARSE_EXCEPTION;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				result = SVR_ERR_EXCEPTION;
			}
			finally 
			{
				// Runs on the early returns from the catch blocks too, so the connection is
				// released on every path.
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		}
		else
		{
			result = ERROR_EMPTY_URL_LIST;
		}
		return result;
	}

}
