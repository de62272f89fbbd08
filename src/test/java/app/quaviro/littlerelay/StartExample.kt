package app.quaviro.littlerelay

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, kept out of the test suite: launches MainActivity under Robolectric
 * with the host's part played by Host, prints the texts of the first screen and saves it as
 * target/start/dashboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp-xhdpi")
class StartExample {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val host = Host()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        compose.onAllNodes(isRoot().not(), useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            .forEach { println("screen: $it") }
        val file = File("target/start/dashboard.png").apply { parentFile.mkdirs() }
        file.outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screenshot: ${file.absolutePath}")
        host.destroy()
    }
}
