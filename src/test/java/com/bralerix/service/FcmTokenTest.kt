package com.bralerix.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.firebase.messaging.FirebaseMessaging
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FcmTokenTest {

    @Test
    fun failedUploadIsRetriedByTheWorker() {
        val app = RuntimeEnvironment.getApplication()
        val executor = Executors.newSingleThreadExecutor()
        WorkManager.initialize(app, Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build())
        val server = ContentServer.start()
        val service = Robolectric.buildService(FcmInstanceIdService::class.java).create().get()

        System.setProperty("app.base.url", "http://127.0.0.1:1/")
        FirebaseMessaging.issueToken(service, "t1")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FirebaseWorker.TAG_FCM_TOKEN_JOB)
        assertEquals(WorkInfo.State.ENQUEUED, work.get().single().state)
        assertEquals(0, server.requests().count { it.endsWith("utils/fcm-token") })

        // The platform's job scheduler runs the queued job once its delay has passed.
        ContentServer.start()
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
            .newInstance(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)
        Robolectric.buildService(SystemJobService::class.java).create().get().onStartJob(params as JobParameters)
        val end = System.nanoTime() + 5_000_000_000
        while (server.requests().none { it.endsWith("utils/fcm-token") } && System.nanoTime() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, server.requests().count { it.endsWith("utils/fcm-token") })
    }
}
