/*
 * Robolectric tests that drive the login screen against a loopback ApiServer. They check which
 * activity each button opens, which token is stored and which headers each request carries.
 * Replies arrive on other threads and are posted back to the main looper, so opened polls while
 * running that looper.
 */
package br.com.norrorex.makaduevento.ui.screen.login

import android.widget.TextView

import ApiServer
import br.com.norrorex.makaduevento.BuildConfig
import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.services.providers.getUserToken
import br.com.norrorex.makaduevento.services.providers.updateSelectedEvent
import br.com.norrorex.makaduevento.ui.screen.eventFollowed.EventFollowedActivity
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.getEmptyGUID
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Starts the server and puts its URL in the api.url property before the activity below is
     * built.
     */
    private val api = ApiServer().apply { System.setProperty("api.url", start()) }
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun press(button: Int, password: String = "123") {
        activity.requireViewById<TextView>(R.id.edt_email).text = "ana@mail.com"
        activity.requireViewById<TextView>(R.id.edt_password).text = password
        activity.requireViewById<TextView>(button).performClick()
    }

    /**
     * Makes up to 100 tries, each sleeping 20 ms and running queued main-thread tasks while the
     * condition is false, about 2 seconds in all. It then consumes the next started activity.
     */
    private fun opened(until: () -> Boolean = { shadowOf(app).peekNextStartedActivity() != null }): String? {
        for (i in 1..100) if (!until()) Thread.sleep(20).also { ShadowLooper.idleMainLooper() }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    /**
     * Waits up to 5 seconds for the next recorded request and returns its M_token header, or null
     * if the header is absent.
     */
    private fun token() = api.server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("M_token")

    @Test
    fun createUserStoresTokenAndOpensEventList() {
        press(R.id.btn_create_user)
        assertEquals(EventListActivity::class.java.name, opened())
        assertEquals(api.users["ana@mail.com"]!!.second, getUserToken(app))
    }

    @Test
    fun emailLoginChecksPassword() {
        api.users["ana@mail.com"] = "123" to "t1"
        press(R.id.btn_login, "bad")
        // ApiServer answers a wrong password with a null response, so the test waits for a toast
        // and expects no activity to start.
        assertNull(opened { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast())
        press(R.id.btn_login)
        assertEquals(EventListActivity::class.java.name, opened())
        assertEquals("t1", getUserToken(app))
    }

    @Test
    fun socialLoginOpensSelectedEvent() {
        press(R.id.btn_social_login)
        assertEquals(EventListActivity::class.java.name, opened())
        // With event 42 selected, the same social login must open EventFollowedActivity instead.
        updateSelectedEvent(app, "42")
        press(R.id.btn_social_login)
        assertEquals(EventFollowedActivity::class.java.name, opened())
    }

    @Test
    fun requestsCarryToken() {
        press(R.id.btn_create_user)
        val first = api.server.takeRequest(5, TimeUnit.SECONDS)!!
        // With no one logged in, the first M_token must be the lowercase hex SHA-256 of today's
        // date written as ddMMyyyy.
        val today = SimpleDateFormat("ddMMyyyy").format(Date()).toByteArray()
        assertEquals(MessageDigest.getInstance("SHA-256").digest(today).joinToString("") { "%02x".format(it) }, first.getHeader("M_token"))
        assertEquals(Locale.getDefault().toLanguageTag(), first.getHeader("M_language"))
        assertEquals(BuildConfig.API_WHITE_LABEL_VALUE, first.getHeader("M_whitelabel"))
        // Consumes the started activity so the next opened call sees only a new one.
        opened()
        press(R.id.btn_login)
        assertEquals(getUserToken(app), token())
        opened()
        // After the logged-user key is set to getEmptyGUID(), the stored token must read as empty
        // and the next request must carry no M_token header.
        updateSharedPreferences(app, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release", getEmptyGUID())
        press(R.id.btn_login)
        assertEquals("", getUserToken(app))
        assertNull(token())
    }
}
