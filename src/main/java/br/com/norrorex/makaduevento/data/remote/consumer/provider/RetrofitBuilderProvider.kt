/*
 * Assembles the Retrofit pieces: a Gson converter that writes nulls and uses one fixed date
 * pattern, an OkHttp builder whose interceptor adds language, token and white-label headers to
 * every request, and the base URL. The token is read from shared preferences only once, when
 * provideClientBuilder runs, so a newly stored user id only reaches clients built after it.
 */
package br.com.norrorex.makaduevento.data.remote.consumer.provider

import android.content.Context

import br.com.norrorex.makaduevento.BuildConfig
import br.com.norrorex.makaduevento.utils.getEmptyGUID
import br.com.norrorex.makaduevento.utils.getStringSharedPreferences
import br.com.norrorex.makaduevento.utils.hasValue
import br.com.norrorex.makaduevento.utils.hashSHA256
import br.com.norrorex.makaduevento.utils.logout

import com.google.gson.GsonBuilder

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import org.joda.time.DateTime

import retrofit2.converter.gson.GsonConverterFactory

//Criamos um objeto provider genérico para configurar o builder Retrofit
//importante aqui o gerenciamento de token, interceptor, baseUrl são tratados aqui

//DateFormat -> 	yyyy-MM-dd'T'HH:mm:ss
fun provideConverterFactory(): GsonConverterFactory =
    GsonConverterFactory.create(
        GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()
    )

fun provideClientBuilder(context: Context): OkHttpClient.Builder {

    val builder = OkHttpClient().newBuilder()

    builder.connectTimeout(90, TimeUnit.SECONDS)
    builder.readTimeout(90, TimeUnit.SECONDS)
    builder.writeTimeout(90, TimeUnit.SECONDS)

    //AQUI INTERCEPTAMOS TODAS AS REQUISIÇÕES

    var dynamicToken = getStringSharedPreferences(context, "M_SP_LOGGED_USER1906fa71-54a7-4f51-aac7-da30380e3112release")

    //tratamento para não continuar logado quando a base ficou sem ele
    when (dynamicToken == getEmptyGUID()) {
        // A stored empty GUID means the session is gone, so the user is logged out and the builder
        // is returned with its timeouts but no header interceptor.
        true -> logout(context = context)
        false -> {
            //o token nunca pode ser vazio, esse é o nosso plano B de token, montado com o hash SHA-256 da data atual
            if (!dynamicToken.hasValue()) {
                // The fallback token is today's date as eight digits (day, month, year), hashed
                // with SHA-256 and lowercased, so it changes when the day changes in the default
                // time zone.
                dynamicToken = DateTime().toString("ddMMyyyy").hashSHA256().toLowerCase()
            }

            builder.addInterceptor(object : Interceptor {

                // The captured token stays fixed for the life of this client, but the locale is
                // read again on each request.
                override fun intercept(chain: Interceptor.Chain): Response {
                    //constroi a requisicao com sua língua do celular
                    return chain.proceed(chain.request().newBuilder().addHeader(BuildConfig.HEADER_LANGUAGE, Locale.getDefault().toLanguageTag()).addHeader(BuildConfig.HEADER_TOKEN_FIELD, dynamicToken).addHeader(BuildConfig.HEADER_WHITE_LABEL_FIELD, BuildConfig.API_WHITE_LABEL_VALUE).build())
                }
            })
        }
    }

    return builder

}

fun provideBaseUrl(): String {
    // The "api.url" system property, when set, overrides the built-in default.
    return System.getProperty("api.url") ?: "https://eventsapi-dev.example/api/"
}
