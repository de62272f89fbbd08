package app.quaviro.littlerelay.data.service

import android.os.Binder

/**
 * Hands the bound service's own instance to a client in the same process.
 */
class LocalBinder<T>(val service: T) : Binder()
