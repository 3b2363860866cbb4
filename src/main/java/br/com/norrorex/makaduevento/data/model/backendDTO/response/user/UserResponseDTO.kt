/*
 * Holds the id field that the user endpoints return inside their response wrapper.
 */
package br.com.norrorex.makaduevento.data.model.backendDTO.response.user

class UserResponseDTO(val id: String)
