/*
 * Single activity whose whole UI is the Compose tree built in onCreate: NavScreen wrapped in
 * LittleRelayTheme.
 */
package app.quaviro.littlerelay

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.quaviro.littlerelay.ui.screens.nav.NavScreen
import app.quaviro.littlerelay.ui.theme.LittleRelayTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the activity is fully set up before its content is set.
        super.onCreate(savedInstanceState)
        setContent {
            LittleRelayTheme {
                NavScreen()
            }
        }
    }
}
