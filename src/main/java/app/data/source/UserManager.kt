/*
 * Keeps a push token in memory. It is filled either by an asynchronous Firebase Messaging request,
 * which starts when the token is empty, or directly through `setToken`.
 */
package app.data.source

import android.util.Log
import config.AppConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider

object UserManager {
    private var token: String? = null

    fun getToken(): String? {
        // The token is logged only when `AppConfig.DEV` is set.
        if (AppConfig.DEV) {
            Log.i("UserManager", "UserManager: userToken = $token")
        }
        return token
    }

    fun refreshToken() {
        if (getToken().isNullOrEmpty()) {
            fetchFcmToken()
        }
    }

    private fun fetchFcmToken() {
        // While Firebase is still initializing, nothing is requested, and a later `refreshToken`
        // call is needed.
        if (FirebaseInitProvider.isCurrentlyInitializing()) return
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenComplete)
    }

    /**
     * If the task fails or reading its result throws, the token keeps its previous value.
     */
    private fun onTokenComplete(task: Task<String>) {
        try {
            if (task.isSuccessful) {
                token = task.result
            }
        } catch (e: Exception) {
            return
        }
    }

    fun setToken(token: String?) {
        this.token = token
    }
}
