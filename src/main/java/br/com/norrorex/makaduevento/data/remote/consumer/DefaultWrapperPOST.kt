/*
 * Generic envelope whose response field holds the payload of each POST reply.
 */
package br.com.norrorex.makaduevento.data.remote.consumer

class DefaultWrapperPOST<T>(val response: T)
