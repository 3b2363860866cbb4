/*
 * Reads and writes two shared-preference values: the user token, kept under the same key that the
 * login consumers write and the HTTP client reads, and the selected event id that the social login
 * consumer checks.
 */
package br.com.norrorex.makaduevento.services.providers

import android.content.Context

import br.com.norrorex.makaduevento.utils.getStringSharedPreferences
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

//Token de autenticação do usuário
fun getUserToken(context: Context): String = getStringSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release")

//Id do evento selecionado
fun getSelectedEventId(context: Context): String = getStringSharedPreferences(context, "M_SP_EVENT_SELECTED_ID1906fa71-54a7-4f51-aac7-da30380e3112release")

fun updateSelectedEvent(context: Context, value: String) {
    updateSharedPreferences(context, "M_SP_EVENT_SELECTED_ID1906fa71-54a7-4f51-aac7-da30380e3112release", value)
}
