/*
 * Empty screen that the login tests expect after a social login once an event is selected.
 */
package br.com.norrorex.makaduevento.ui.screen.eventFollowed

import android.app.Activity

class EventFollowedActivity : Activity()
