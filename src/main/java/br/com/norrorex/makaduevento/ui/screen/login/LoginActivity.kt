/*
 * Login screen whose three buttons call the repository's create-user, email-login and social-login
 * functions, each with the same email and password.
 */
package br.com.norrorex.makaduevento.ui.screen.login

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.repository.user.UserRequestDTO
import br.com.norrorex.makaduevento.data.repository.user.createUser
import br.com.norrorex.makaduevento.data.repository.user.emailLogin
import br.com.norrorex.makaduevento.data.repository.user.socialLogin

class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val email = requireViewById<EditText>(R.id.edt_email)
        val password = requireViewById<EditText>(R.id.edt_password)
        // Reads both fields at click time, so each press sends the current text rather than the
        // text present when the screen was created.
        fun request() = UserRequestDTO(email.text.toString(), password.text.toString())
        // Passing the activity lets the repository build the HTTP client and the progress dialog
        // for this screen.
        requireViewById<Button>(R.id.btn_login).setOnClickListener { emailLogin(this, request()) }
        requireViewById<Button>(R.id.btn_create_user).setOnClickListener { createUser(this, request()) }
        requireViewById<Button>(R.id.btn_social_login).setOnClickListener { socialLogin(this, request()) }
    }
}
