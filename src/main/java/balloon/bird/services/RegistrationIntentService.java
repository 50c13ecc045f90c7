/*
 * Fetches this app instance's GCM token, subscribes it to the "global" topic and, while the
 * sentTokenToServer preference is false, registers it with the server through GcmController. The
 * service is its own PushCallback: onResponse sets the flag to true only when the reply has no
 * error and its JSON status is "ok". An exception during fetch or subscribe resets the flag. A
 * local "registrationComplete" broadcast goes out after success and failure alike.
 */
package balloon.bird.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import balloon.bird.R;
import balloon.bird.api.model.PushCallback;
import balloon.bird.api.model.PushResponse;
import balloon.bird.net.GcmController;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.json.JSONObject;

public class RegistrationIntentService extends IntentService implements PushCallback {

  private static final String TAG = "RegIntentService";

  private static final String[] TOPICS = {"global"};

  public RegistrationIntentService() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    try {
      // TAG is a static final String constant, so every instance locks the same object and fetch,
      // subscribe and send run one at a time.
      synchronized (TAG) {
        InstanceID instanceID = InstanceID.getInstance(this);
        String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
        Log.i(TAG, "GCM Registration Token received");

        subscribeTopics(token);

        // The flag is checked after subscribing, so topics are subscribed again on every run while
        // the server is contacted only until it confirms.
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (!sentToken) {
          sendTokenToServer(token);
        }
      }
    } catch (Exception e) {
      Log.d(TAG, "Failed to complete token refresh", e);
      // Mark the token as not sent so it is sent again on the next run.
      sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
    }

    // Notify that registration has completed.
    Intent registrationComplete = new Intent("registrationComplete");
    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
  }

  /**
   * Subscribe to the GCM topics listed in the TOPICS constant.
   *
   * @param token GCM token
   * @throws IOException if unable to reach the GCM PubSub service
   */
  private void subscribeTopics(String token) throws IOException {
    GcmPubSub pubSub = GcmPubSub.getInstance(this);
    for (String topic : TOPICS) {
      pubSub.subscribe(token, "/topics/" + topic, null);
    }
  }

  private void sendTokenToServer(String token) {
    GcmController client = GcmController.getInstance();
    // Passes this service as the PushCallback, which supplies the context through getContext and
    // takes the reply in onResponse.
    client.register(this, token);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onResponse(PushResponse response) {
    if (!response.hasError()) {
      try {
        // A parse failure or a missing status key lands in the catch below and leaves the flag
        // unchanged, so the token is sent again on the next run.
        JSONObject body = new JSONObject(response.getPayload().toString());
        String status = body.getString("status");
        if (status.equals("ok")) {
          PreferenceManager.getDefaultSharedPreferences(this)
                  .edit()
                  .putBoolean("sentTokenToServer", true)
                  .apply();
          Log.d(TAG, "Set SENT_TOKEN_TO_SERVER=true");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
