/*
 * Handles the result of an email login. A null response becomes a wrong-password toast and nothing
 * is stored. Otherwise the user id becomes the saved token, the Realm cache is emptied and the
 * event list opens.
 */
package br.com.norrorex.makaduevento.data.repository.user.login.remote.emailLoginConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.toast
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

class EmailLoginConsumer<T : DefaultWrapperPOST<UserResponseDTO>>(
    progressDialog: ProgressDialog,
    lockScreen: Boolean = false,
    resMessage: Int = R.string.str_message_loading_default
) : NorrorexConsumer<T>(progressDialog, lockScreen, resMessage) {

    override fun onAccept(t: T) {

        val context = progressDialog.context

        // A null response is treated as wrong credentials, and this branch writes nothing, so the
        // previous token and cached data stay as they were.
        if (t.response == null) {
            context.toast(context.getString(R.string.str_error_message_password_incorrect))

        } else {
//troca token e grava realm
            updateSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release", t.response.id)

            val defaultInstance = Realm.getDefaultInstance()
            defaultInstance.executeTransaction { realm ->
                //reset session in cache
                realm.deleteAll()
            }
            // The instance is closed before navigating, so it is not held open while the next
            // screen starts.
            defaultInstance.close()

            context.startActivity(Intent(context, EventListActivity::class.java))

        }
    }
}
