/*
 * Base RxJava consumer that shows a progress dialog as soon as it is built and dismisses it before
 * handing each value to the subclass's onAccept.
 */
package br.com.norrorex.makaduevento.data.remote.consumer

import android.app.ProgressDialog

import io.reactivex.functions.Consumer

abstract class NorrorexConsumer<T>(
    val progressDialog: ProgressDialog,
    lockScreen: Boolean,
    resMessage: Int
) : Consumer<T> {

    init {
        // A resMessage of 0 keeps the dialog's current message.
        if (resMessage != 0) progressDialog.setMessage(progressDialog.context.getString(resMessage))
        progressDialog.setCancelable(!lockScreen)
        progressDialog.show()
    }

    override fun accept(t: T) {
        progressDialog.dismiss()
        onAccept(t)
    }

    abstract fun onAccept(t: T)
}
