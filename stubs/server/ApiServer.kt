// Stand-in for the event API server: users kept in memory, served on loopback by OkHttp's MockWebServer.
import com.google.gson.JsonParser

import java.net.InetAddress
import java.util.UUID

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiServer : Dispatcher() {
    val server = MockWebServer()
    val users = mutableMapOf<String, Pair<String, String>>()

    fun start(): String {
        server.setDispatcher(this)
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/api/"
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val json = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val email = json["email"].asString
        val password = json["password"].asString
        val user = when (request.path) {
            "/api/user" -> (password to UUID.randomUUID().toString()).also { users[email] = it }
            "/api/user/login" -> users[email]?.takeIf { it.first == password }
            else -> users.getOrPut(email) { password to UUID.randomUUID().toString() }
        }
        return MockResponse().setBody("{\"response\": ${user?.let { "{\"id\": \"${it.second}\"}" }}}")
    }
}
