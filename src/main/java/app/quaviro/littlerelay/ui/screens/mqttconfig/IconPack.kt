/*
 * Gives the MQTT settings screen names for Material icons by their role, such as Broker, Port or
 * Certificate, rather than by the icon set's own names.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.SettingsEthernet
import androidx.compose.material.icons.filled.VerifiedUser

/**
 * The icons of the MQTT settings screen.
 */
object IconPack {
    /**
     * ArrowBack and List come from the auto-mirrored set, so they flip in right-to-left layouts.
     * The other icons keep their direction.
     */
    val ArrowBack = Icons.AutoMirrored.Filled.ArrowBack
    val Broker = Icons.Filled.Dns
    val Port = Icons.Filled.SettingsEthernet
    val List = Icons.AutoMirrored.Filled.List
    val ChevronRight = Icons.Filled.ChevronRight
    val Certificate = Icons.Filled.VerifiedUser
    val Key = Icons.Filled.Key
}
