/*
 * Reports which kind of network the device is connected to, using ConnectivityManager state.
 * getNetworkType yields a code: 0 for wifi, 1 for mobile, and 2 for neither or when there is no
 * manager. describeNetworkType turns that code into a label, as the post handlers do when they
 * fill a request's network field. isNetworkConnected answers whether any wifi or mobile network is
 * connected. Both scans choose their API by SDK level: the per-network list on Lollipop and later,
 * and the all-info list before it.
 */
package org.syrenia.sdk.networkmanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

	/**
	 * The lint suppression covers getAllNetworks, which the SDK check below reaches only on
	 * Lollipop or later.
	 */
	@SuppressLint("NewApi")
	public static final int getNetworkType(Context context) {
		boolean hasWifi = false;
		boolean hasMobile = false;

		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if(connManager == null)
			return 2;

		// Each match breaks the loop, so only the first connected WIFI or MOBILE entry in list
		// order decides. A connected mobile entry listed before a connected wifi one gives 1.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			NetworkInfo[] networkInfoList = connManager.getAllNetworkInfo();

			for (NetworkInfo networkInfo : networkInfoList) {

				if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
					if (networkInfo.isConnected()) {
						hasWifi = true;
						break;
					}
				}

				if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (networkInfo.isConnected()) {
						hasMobile = true;
						break;
					}
				}
			}
		}
		else
		{
			Network[] networkInfoList = connManager.getAllNetworks();

			for(Network genericNetworkInfo:networkInfoList)
			{
				NetworkInfo networkInfo = connManager.getNetworkInfo(genericNetworkInfo);
				// getNetworkInfo can return null for a network, and such entries are skipped
				// rather than counted.
				if(networkInfo == null)
					continue;
				if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
				{
					if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
						hasWifi = true;
						break;
					}
				}

				if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
				{
					if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
						hasMobile = true;
						break;
					}
				}

			}
		}

		// Wifi wins only if the loop saw it before breaking. Connected networks of other types,
		// such as ethernet, leave both flags false and give 2.
		if(hasWifi)
			return 0;
		else if(hasMobile)
			return 1;
		else
			return 2;
	}

	/**
	 * Codes 0 and 1 give "wifi" and "mobile". The value 2, which getNetworkType returns when there
	 * is no network, gives "unknown", as does any other value except 3.
	 */
	public static String describeNetworkType(int netWorkType) {
		return netWorkType == 0 ? "wifi" : netWorkType == 1 ? "mobile"
				: netWorkType == 3 ? "other" : "unknown";
	}

	@SuppressLint("NewApi")
	public static final boolean isNetworkConnected(Context context) {
		boolean hasWifi = false;
		boolean hasMobile = false;

		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if(connManager == null)
			return false;

		// Unlike getNetworkType, these loops never break, so every entry is checked. The result is
		// true if any wifi or mobile entry is connected; type names are compared without regard to
		// case.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{

			NetworkInfo[] networkInfoList = connManager.getAllNetworkInfo();

			for (NetworkInfo networkInfo : networkInfoList) {

				if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
					if (networkInfo.isConnected()) {
						hasWifi = true;
					}
				}

				if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (networkInfo.isConnected()) {
						hasMobile = true;
					}
				}
			}
		}
		else
		{
			Network[] networkInfoList = connManager.getAllNetworks();

			for(Network genericNetworkInfo:networkInfoList)
			{
				NetworkInfo networkInfo = connManager.getNetworkInfo(genericNetworkInfo);
				if(networkInfo == null)
					continue;
				if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)
						&& networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				{
					hasWifi = true;
				}

				else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)
						&& networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				{
					hasMobile = true;
				}

			}
		}
		return hasWifi || hasMobile;
	}

}
