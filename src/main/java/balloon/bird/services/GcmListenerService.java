/*
 * Turns incoming GCM push messages into system notifications. onMessageReceived reads type, title,
 * text, url and image_url from the bundle, and for type "appadv" only, passes them to
 * showNotification. That method builds an intent to open the tracked URL, loads the large icon and
 * posts the notification under a random id.
 */
package balloon.bird.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import balloon.bird.R;
import balloon.bird.app.ImageLoader;
import balloon.bird.util.MathUtils;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

  private void showNotification(String title, String text, String url, String imageUrl) {
    Intent i = new Intent(Intent.ACTION_VIEW);
    // The referrer and campaign are joined with a leading '&', so a url like "...?id=x" becomes
    // "...?id=x&referrer=utm_source=<package>&utm_campaign=notification".
    String trackedUrl = url + "&referrer=utm_source="
            + getApplicationContext().getPackageName() + "&"
            + "utm_campaign=notification";
    Log.d("MyGcmListenerService", "trackedUrl: " + trackedUrl);
    i.setData(Uri.parse(trackedUrl));
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    int ii = 0;
    // ii is a fresh local, so the request code is 1 on every call; FLAG_ONE_SHOT lets this
    // PendingIntent fire only once.
    PendingIntent contentIntent = PendingIntent.getActivity(this, ++ii, i, PendingIntent.FLAG_ONE_SHOT);
    Bitmap image = ImageLoader.loadBitmap(imageUrl);

    Uri soundUri = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
            this)
            .setSmallIcon(R.drawable.ic_mail)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(contentIntent)
            .setLargeIcon(image);

    NotificationManager mNotificationManager = (NotificationManager) getSystemService(
            Context.NOTIFICATION_SERVICE);

    // notify() replaces a notification with the same id, so a random id keeps earlier messages in
    // the tray unless two draws coincide.
    int notificationId = MathUtils.randomInt(1, 9999);
    mNotificationManager.notify(notificationId, mBuilder.build());
  }

  @Override
  public void onMessageReceived(String from, Bundle data) {
    String type = data.getString("type");
    String title = data.getString("title");
    String text = data.getString("text");
    String url = data.getString("url");
    String image_url = data.getString("image_url");

    Log.d("MyGcmListenerService", "From: " + from);
    Log.d("MyGcmListenerService", "Type: " + type);
    Log.d("MyGcmListenerService", "Title: " + title);

    // Switching on a null String throws NullPointerException, so a message without a type is only
    // logged; any type other than "appadv" is ignored too.
    if (type != null) {
      switch (type) {
        case "appadv":
          this.showNotification(title, text, url, image_url);
      }
    }
  }
}
