/*
 * Shared listener that takes a result as a registration id, hands it to native code, then stores
 * it as an endpoint record.
 */
package app.push.storage;

import app.tasks.ResultListener;

import com.solsatra.android.GloftBEHP.PushNotification.SimplifiedAndroidUtils;

public final class RegistrationSender implements ResultListener {
  public static final RegistrationSender INSTANCE = new RegistrationSender();

  @Override
  public final void onResult(Object result) {
    // A non-String result throws ClassCastException here, before anything is sent.
    String registrationId = (String)result;
    SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
    SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
  }
}
