/*
 * When the instance ID token is rotated, clears the sentTokenToServer flag first, so the
 * registration service it then starts sends the new token to the server.
 */
package balloon.bird.services;

import android.content.Intent;
import android.preference.PreferenceManager;

public class InstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {

  @Override
  public void onTokenRefresh() {
    PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean("sentTokenToServer", false)
            .apply();

    Intent intent = new Intent(this, RegistrationIntentService.class);
    startService(intent);
  }
}
