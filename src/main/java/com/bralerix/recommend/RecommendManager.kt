package com.bralerix.recommend

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.Event

/**
 * The recommendation page shown on the main screen after a resource was unlocked. When the main
 * screen is not in front at that moment, the page waits (pending) for its next resume.
 */
object RecommendManager {

    // RecommendActivity is started by name: the recommendation area joins the build on its own.
    private const val RECOMMEND_ACTIVITY = "com.bralerix.recommend.RecommendActivity"

    private val showState = MutableLiveData<Event<Boolean>>()
    private var pending = false

    fun showState(): LiveData<Event<Boolean>> = showState

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun canShowRecommend(): Boolean = pending

    /** A resource was unlocked: the main screen shows the page now, or marks it pending. */
    fun onResourceUnlocked() {
        showState.postValue(Event(true))
    }

    /** Drops a page still waiting for the main screen. */
    fun clear() {
        pending = false
    }

    fun showRecommend(activity: Activity) {
        pending = false
        activity.startActivity(Intent().setClassName(activity, RECOMMEND_ACTIVITY))
    }
}
