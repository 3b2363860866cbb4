/*
 * Small helpers for strings, hashing, the app's private preferences file and toasts.
 */
package br.com.norrorex.makaduevento.utils

import android.content.Context
import android.widget.Toast

import java.security.MessageDigest

fun getEmptyGUID() = "00000000-0000-0000-0000-000000000000"

fun String.hasValue() = isNotBlank()

/**
 * Hashes the UTF-8 bytes and prints each byte as two uppercase hex digits, giving 64 characters; a
 * byte of 10 prints as 0A.
 */
fun String.hashSHA256() = MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString("") { "%02X".format(it) }

private fun preferences(context: Context) = context.getSharedPreferences("M_SP", Context.MODE_PRIVATE)

/**
 * A missing key gives the empty default, so the !! does not throw for it.
 */
fun getStringSharedPreferences(context: Context, key: String): String = preferences(context).getString(key, "")!!

fun updateSharedPreferences(context: Context, key: String, value: String) = preferences(context).edit().putString(key, value).apply()

/**
 * Logging out stores an empty string instead of removing the key, and getStringSharedPreferences
 * reads that the same as a missing key.
 */
fun logout(context: Context) = updateSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release", "")

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
