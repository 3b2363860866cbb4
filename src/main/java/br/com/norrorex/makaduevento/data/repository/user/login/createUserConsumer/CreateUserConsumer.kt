/*
 * Handles a successful create-user response. It stores the returned user id under the key that the
 * HTTP client builder reads as its token, wipes the local Realm cache so no data from an earlier
 * session remains, and then opens the event list.
 */
package br.com.norrorex.makaduevento.data.repository.user.login.createUserConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

class CreateUserConsumer<T : DefaultWrapperPOST<UserResponseDTO>>(
    progressDialog: ProgressDialog,
    lockScreen: Boolean = false,
    resMessage: Int = R.string.str_message_loading_default
) : NorrorexConsumer<T>(progressDialog, lockScreen, resMessage) {

    override fun onAccept(t: T) {

        val context = progressDialog.context

        //save token in sharedPreference
        updateSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release", t.response.id)

        // The Realm instance is opened only for the wipe and closed right after it; deleteAll
        // inside executeTransaction empties every table in one transaction.
        val defaultInstance = Realm.getDefaultInstance()
        defaultInstance.executeTransaction { realm ->
            //reset session in cache
            realm.deleteAll()
        }
        defaultInstance.close()

        //vai para a lista de eventos
        val intent = Intent(progressDialog.context, EventListActivity::class.java)
        // No intent flags are set, so the screens that came before stay on the back stack.
        progressDialog.context.startActivity(intent)


    }
}
