package download

import java.util.concurrent.ConcurrentHashMap

/**
 * The downloads running in this process, by url. A task is added when its download starts and
 * removed when it ends, whether it succeeded or failed.
 */
class DownloadManager private constructor() {

    /** A running download: the url it reads and the file it writes. */
    data class Task(val url: String, val target: String)

    private val tasks = ConcurrentHashMap<String, Task>()

    fun findTask(url: String?): Task? = url?.let { tasks[it] }

    fun addTask(task: Task) {
        tasks[task.url] = task
    }

    fun removeTask(url: String) {
        tasks.remove(url)
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = instance
    }
}
