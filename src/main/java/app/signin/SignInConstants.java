/*
 * Holds the shared default ClientBuilder, built with argument 0 when the class loads.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {
  public static final ClientBuilder DEFAULT_SIGN_IN = new ClientBuilder(0);

  static {
    new Scope(1, "profile");
    new Scope(1, "email");
  }
}
