/*
 * Holds one permission name constant, prefixed with the flavored application ID.
 */
package br.com.norrorex.makaduevento;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="br.com.norrorex.makaduevento.cbee.permission.C2D_MESSAGE";
  }
}
