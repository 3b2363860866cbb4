/*
 * Sends the three user POST requests and hands each reply to a consumer on the main thread. Each
 * public call builds a fresh Retrofit client for the given activity and picks the matching UserApi
 * endpoint. It runs the request on the IO scheduler and passes the result to a consumer built
 * around a new ProgressDialog for that activity. Nothing is cached or shared between calls.
 */
package br.com.norrorex.makaduevento.data.repository.user

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper

import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.provider.provideBaseUrl
import br.com.norrorex.makaduevento.data.remote.consumer.provider.provideClientBuilder
import br.com.norrorex.makaduevento.data.remote.consumer.provider.provideConverterFactory
import br.com.norrorex.makaduevento.data.repository.user.login.createUserConsumer.CreateUserConsumer
import br.com.norrorex.makaduevento.data.repository.user.login.remote.emailLoginConsumer.EmailLoginConsumer
import br.com.norrorex.makaduevento.data.repository.user.socialLogin.socialLoginConsumer.SocialLoginConsumerOnSuccess

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Body of all three endpoints, so creation and both logins send the same email and password pair.
 */
class UserRequestDTO(val email: String, val password: String)

interface UserApi {
    /**
     * Paths are relative and are appended to the base URL; with a base ending in /api/, this one
     * becomes /api/user.
     */
    @POST("user")
    fun createUser(@Body request: UserRequestDTO): Observable<DefaultWrapperPOST<UserResponseDTO>>

    @POST("user/login")
    fun emailLogin(@Body request: UserRequestDTO): Observable<DefaultWrapperPOST<UserResponseDTO>>

    @POST("user/social")
    fun socialLogin(@Body request: UserRequestDTO): Observable<DefaultWrapperPOST<UserResponseDTO>>
}

private fun userApi(activity: Activity): UserApi = Retrofit.Builder()
    .baseUrl(provideBaseUrl())
    .client(provideClientBuilder(activity).build())
    .addConverterFactory(provideConverterFactory())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
    .create(UserApi::class.java)

/**
 * subscribeOn moves the call off the main thread, and the executor given to observeOn posts every
 * signal to the main looper, so the consumer can touch views and dialogs.
 */
private fun <T> Observable<T>.subscribeOnMain(consumer: Consumer<T>) = subscribeOn(Schedulers.io())
    .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
    .subscribe(consumer)

/**
 * Returns the Disposable from subscribe; the caller can dispose it to drop a reply that has not
 * arrived yet.
 */
fun createUser(activity: Activity, request: UserRequestDTO) =
    userApi(activity).createUser(request).subscribeOnMain(CreateUserConsumer(ProgressDialog(activity)))

fun emailLogin(activity: Activity, request: UserRequestDTO) =
    userApi(activity).emailLogin(request).subscribeOnMain(EmailLoginConsumer(ProgressDialog(activity)))

fun socialLogin(activity: Activity, request: UserRequestDTO) =
    userApi(activity).socialLogin(request).subscribeOnMain(SocialLoginConsumerOnSuccess(ProgressDialog(activity)))
