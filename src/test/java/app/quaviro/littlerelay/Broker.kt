package app.quaviro.littlerelay

import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Debian's mosquitto on 127.0.0.1 at a free port, with a password file when a user is given.
 */
class Broker(user: Pair<String, String>? = null) : AutoCloseable {
    val port = ServerSocket(0).use { it.localPort }
    // Readable by all: mosquitto started as root reads its files as the user mosquitto.
    private val dir = Files.createTempDirectory("broker").toFile().apply { setReadable(true, false); setExecutable(true, false) }
    private val process: Process

    init {
        val config = StringBuilder("listener $port 127.0.0.1\n")
        if (user == null) config.append("allow_anonymous true\n")
        else {
            val passwords = File(dir, "passwords")
            ProcessBuilder("mosquitto_passwd", "-b", "-c", passwords.path, user.first, user.second)
                .inheritIO().start().waitFor()
            config.append("allow_anonymous false\npassword_file ${passwords.path}\n")
        }
        File(dir, "mosquitto.conf").writeText(config.toString())
        process = ProcessBuilder("/usr/sbin/mosquitto", "-c", File(dir, "mosquitto.conf").path)
            .redirectErrorStream(true).redirectOutput(File(dir, "log")).start()
        for (attempt in 1..100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break
            Thread.sleep(50)
        }
    }

    /** A second client, as another device on the broker would be. */
    fun client(user: Pair<String, String>? = null): MqttClient =
        MqttClient("tcp://127.0.0.1:$port", MqttClient.generateClientId(), MemoryPersistence()).apply {
            connect(MqttConnectOptions().apply {
                user?.let { userName = it.first; password = it.second.toCharArray() }
            })
        }

    override fun close() {
        process.destroy()
        process.waitFor()
        dir.deleteRecursively()
    }
}
