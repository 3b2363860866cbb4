/*
 * Handles a successful social login in the same way as the other login consumers: it stores the
 * user id as the token and clears Realm. It then picks the next screen by whether an event was
 * selected earlier. Both targets start in a fresh task, so the login screens are removed from the
 * back stack.
 */
package br.com.norrorex.makaduevento.data.repository.user.socialLogin.socialLoginConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.services.providers.getSelectedEventId
import br.com.norrorex.makaduevento.ui.screen.eventFollowed.EventFollowedActivity
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.hasValue
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

/**
 * resMessage defaults to 0 here rather than to the default loading string, so the base consumer
 * gets no message resource unless the caller passes one.
 */
class SocialLoginConsumerOnSuccess<T : DefaultWrapperPOST<UserResponseDTO>>(
    progressDialog: ProgressDialog,
    lockScreen: Boolean = false,
    resMessage: Int = 0
) : NorrorexConsumer<T>(progressDialog, lockScreen, resMessage) {

    override fun onAccept(t: T) {
        val context = progressDialog.context

        //save token in sharedPreference
        updateSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release", t.response.id)

        val defaultInstance = Realm.getDefaultInstance()
        defaultInstance.executeTransaction { realm ->
            //reset session in cache
            realm.deleteAll()
        }
        defaultInstance.close()

        // getSelectedEventId reads its own preference key; a stored id that has a value opens that
        // event's screen, and anything else opens the full list.
        if (getSelectedEventId(progressDialog.context).hasValue()) {
            // mostra o evento selecionado
            Intent(context, EventFollowedActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
        } else {
            // show eventList
            Intent(context, EventListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
        }

    }
}
