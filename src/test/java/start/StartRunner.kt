package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start: launches the app as Android would (the manifest's MAIN/LAUNCHER activity),
 * follows it from the splash into the main screen and through its tabs, and for each screen writes
 * target/screens/NAME.png and prints the texts it shows. Screens whose classes are not in the
 * build yet are reported and skipped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        ContentServer.start()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcherName = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        val splash = launchClass(launcherName)?.let { start(it, launch.setClassName(app, launcherName)) }
        assumeTrue("$launcherName is not in the build yet", splash != null)
        screen("1-splash", splash!!)

        val next = waitForNextActivity(splash)
        val main = next?.let { intent -> launchClass(intent.component!!.className)?.let { start(it, intent) } }
        if (main == null) {
            println("START: the splash opened ${next?.component?.className ?: "nothing"}; stopping there")
            return
        }
        repeat(20) { idle(Duration.ofMillis(100)); Thread.sleep(50) }
        screen("2-main-tab0-fonts", main)
        listOf(R.id.naviKeyboard to "keyboards", R.id.ivNaviDiy to "diy", R.id.naviThemes to "themes",
            R.id.naviHighlight to "highlights", R.id.naviCoolFont to "fonts").forEachIndexed { i, (id, name) ->
            main.findViewById<View>(id).performClick()
            // The tab's first page loads from the content server on real threads.
            repeat(20) { idle(Duration.ofMillis(100)); Thread.sleep(50) }
            screen("${3 + i}-main-$name", main)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchClass(name: String): Class<out Activity>? = try {
        Class.forName(name) as Class<out Activity>
    } catch (e: ClassNotFoundException) {
        println("START: $name is not in the build yet")
        null
    }

    private fun start(type: Class<out Activity>, intent: Intent): Activity {
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        idle(Duration.ofMillis(300))
        return activity
    }

    /** Lets the app run (the splash takes up to 8 s, an ad 2 s more) until it starts an activity. */
    private fun waitForNextActivity(activity: Activity): Intent? {
        repeat(60) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            idle(Duration.ofMillis(250))
        }
        return null
    }

    private fun idle(time: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    private fun screen(name: String, activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN $name (${activity.javaClass.simpleName}) -> $file: ${texts(root)}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
