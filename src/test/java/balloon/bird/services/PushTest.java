/*
 * Runs the GCM registration flow and push messages against a local RegistrationServer. The JVM's
 * HTTP proxy properties point at it, so requests to the game's own hosts reach that server. Each
 * test fixes the SIM country and device id and collects the local "registrationComplete"
 * broadcasts. Registration steps run the service's handler on the test thread, wait for any
 * request thread it starts, and then drain the main looper. The tests check the server's recorded
 * posts, the sent-token flag and the broadcasts. Push messages are delivered to
 * GcmListenerService, and the last notification posted is inspected.
 */
package balloon.bird.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import balloon.bird.GameTestCase;
import balloon.bird.R;
import balloon.bird.api.model.PushCallback;
import balloon.bird.api.model.PushResponse;
import balloon.bird.net.GcmController;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import example.api.RegistrationServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push through the registration server stand-in, reached as the JVM's HTTP proxy, so the game's addresses stay. */
public class PushTest extends GameTestCase {
    private RegistrationServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> completed = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new RegistrationServer();
        // These properties apply to the whole JVM, so stopServer must clear them or later tests
        // would also be routed here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
        // The SIM country "DE" is expected to arrive in the post as "de".
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("DE");
        // This id is expected back as the post's device_id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private boolean tokenSent() {
        // The flag the service keeps in the default preferences once the server has accepted the
        // token.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false);
    }

    /** Runs a step that may start the game's request thread, and waits for that thread to end. */
    private static void awaitRequest(Runnable step) throws InterruptedException {
        // Threads alive before the step are remembered, so only threads the step started are
        // waited on.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        step.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined, for up to 10 seconds
            // each.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        // Runs whatever the request thread posted back to the main looper, such as the response
        // handling.
        idle(0);
    }

    /** Handles a start intent of RegistrationIntentService as its worker thread would. */
    private void register(Intent intent) throws InterruptedException {
        assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
        // create is run so the service is set up before its handler is called directly.
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, intent).create().get();
        awaitRequest(() -> service.onHandleIntent(intent));
    }

    @Test
    public void theAppRegistersItsTokenOnceAndAgainAfterARefresh() throws Exception {
        startApp();
        // Starting the app queues the registration service's start intent, which is handled here.
        register(shadowOf(app).getNextStartedService());

        // Asking InstanceID again yields the token the service registered, which the next checks
        // compare against.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(new GcmPubSub.Subscription(token, "/topics/global"), GcmPubSub.getInstance(app).getSubscriptions().get(0));
        assertEquals(Map.of("token", token, "language", Locale.getDefault().getLanguage(), "os", "android",
                "device_id", "device-1", "country", "de", "package_name", "balloon.bird"), server.getPosts().get(0));
        assertTrue(tokenSent());
        assertEquals(1, completed.size());

        // A second registration posts nothing new because the token was already sent, but it still
        // sends a completion broadcast.
        register(new Intent(app, RegistrationIntentService.class));
        assertEquals(1, server.getPosts().size());
        assertEquals(2, completed.size());

        // A token refresh clears the sent flag and queues the registration service again, so the
        // next register posts a second time.
        Robolectric.buildService(InstanceIDListenerService.class).create().startCommand(0, 1);
        assertFalse(tokenSent());
        register(shadowOf(app).getNextStartedService());
        assertEquals(2, server.getPosts().size());
        assertTrue(tokenSent());
        assertEquals(3, completed.size());
    }

    @Test
    public void anErrorReplyCarriesNoPayloadAndSetsNoFlagAndNeitherDoesAMissingServer() throws Exception {
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).create().get();
        PushResponse[] reply = new PushResponse[1];
        // An empty token is sent, and the server answers it with an error reply.
        awaitRequest(() -> GcmController.getInstance().register(new PushCallback() {
            @Override
            public void onResponse(PushResponse response) {
                reply[0] = response;
                service.onResponse(response);
            }

            @Override
            public Context getContext() {
                return service;
            }
        }, ""));
        assertEquals("", server.getPosts().get(0).get("token"));
        assertTrue(reply[0].hasError());
        assertNull(reply[0].getPayload());
        assertFalse(tokenSent());

        // With the server stopped the request fails. The flag stays unset, and the completion
        // count stays at 1 across both failures.
        server.stop();
        register(new Intent(app, RegistrationIntentService.class));
        assertFalse(tokenSent());
        assertEquals(1, completed.size());
    }

    private static Notification receive(Intent message) {
        // The sender is set to the global topic the app subscribes to before the message is
        // delivered.
        Robolectric.buildService(GcmListenerService.class, message.putExtra("from", "/topics/global")).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        // Returns null when no notification was posted, and the newest one otherwise.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    @Test
    public void anAppadvMessageRaisesANotificationThatOpensTheTrackedUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 32 by 24 PNG is served at /icon.png; the image_url below reaches it through the proxy.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        server.register("/icon.png", png.toByteArray(), "image/png");

        Notification notification = receive(new Intent().putExtra("type", "appadv").putExtra("title", "New game")
                .putExtra("text", "Pop more balloons").putExtra("url", "http://store.example/app?id=game")
                .putExtra("image_url", "http://images.example/icon.png"));

        assertEquals("New game", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pop more balloons", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A large icon 32 wide shows the image was downloaded and attached.
        assertEquals(32, notification.getLargeIcon().getBitmap().getWidth());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // The referrer parameters are appended with "&" because the store URL already has a query.
        assertEquals("http://store.example/app?id=game&referrer=utm_source=balloon.bird&utm_campaign=notification",
                tap.getDataString());
    }

    @Test
    public void otherMessagesRaiseNothing() {
        // Only the "appadv" type raises a notification: another type, or no type at all, raises
        // none.
        assertNull(receive(new Intent().putExtra("type", "news").putExtra("title", "t").putExtra("url", "http://a.example/?")));
        assertNull(receive(new Intent().putExtra("title", "t")));
    }
}
