// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Play services auth):
// only named as a type by app.api.core.Api.Options.SignInOptions.
package com.google.android.gms.auth.api.signin;

/**
 * Empty here, whereas the library class carries the account's id, email and tokens.
 */
public class GoogleSignInAccount {
}
