/*
 * Application entry point that sets up the app-wide Hilt dependency container.
 */
package app.quaviro.littlerelay

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class LittleRelayApp : Hilt_LittleRelayApp()
