/*
 * Reports whether the active network is connected, treating a missing network or an exception
 * while reading it as not connected.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

internal class NetworkUtil {
    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            val mConnectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo: NetworkInfo? = try {
                mConnectivityManager.activeNetworkInfo
            } catch (ex: java.lang.Exception) {
                null
            }
            // Null network info, meaning there is no active network, yields false.
            return mNetworkInfo?.isConnected ?: false
        }
    }
}
