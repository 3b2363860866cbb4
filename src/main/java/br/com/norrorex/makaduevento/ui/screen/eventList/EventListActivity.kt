/*
 * Empty screen that the login tests expect after a successful login with no event selected.
 */
package br.com.norrorex.makaduevento.ui.screen.eventList

import android.app.Activity

class EventListActivity : Activity()
