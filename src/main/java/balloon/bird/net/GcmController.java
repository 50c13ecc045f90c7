/*
 * Builds the push-registration request. It gathers the token, device language, OS name, Android
 * ID, SIM country code and package name as form pairs. It then hands them, with POST and a fixed
 * URL, to the inherited handleRequest, which sends them on a background thread. No request id is
 * put in the map, so RequestTask skips setting a code.
 */
package balloon.bird.net;

import android.content.Context;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import balloon.bird.api.model.PushCallback;
import balloon.bird.api.model.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GcmController extends Controller {

    private String tag = "GcmController";
    private static GcmController instance;

    /**
     * Lazily created shared instance.
     */
    public static GcmController getInstance() {
        if (instance == null) {
            instance = new GcmController();
        }
        return instance;
    }


    public void register(final PushCallback receiver, String registration_id) {
        // The receiver's context supplies the content resolver, the telephony service and the
        // package name below.
        Context context = receiver.getContext();
        // Capacity 2 is only the initial size; the list grows to hold all six pairs.
        List<NameValuePair> postData = new ArrayList<NameValuePair>(2);

        postData.add(new BasicNameValuePair("token", registration_id));
        postData.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
        postData.add(new BasicNameValuePair("os", "android"));

        String deviceID = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        // The SIM country code is lowercased using the default locale.
        String countryString = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toLowerCase();
        String packageName = context.getApplicationContext().getPackageName();

        postData.add(new BasicNameValuePair("device_id", deviceID));
        postData.add(new BasicNameValuePair("country", countryString));
        postData.add(new BasicNameValuePair("package_name", packageName));

        HashMap<String, Object> requestInfo = new HashMap<String, Object>();

        requestInfo.put("data_receiver", receiver);
        requestInfo.put("request_code", PushType.GCM_REGISTER);
        requestInfo.put("context", context);
        requestInfo.put("params", postData);
        requestInfo.put("url", "http://api.example/gcm/register");
        requestInfo.put("method", HttpMethod.POST);
        // Returns once the worker thread starts; the outcome arrives later through
        // receiver.onResponse.
        handleRequest(requestInfo);
    }

}
