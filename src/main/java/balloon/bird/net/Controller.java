/*
 * Unpacks a request described by a string-keyed map (receiver, request type, form parameters, URL,
 * HTTP method and optional id) and runs it as a RequestTask on a new thread. The caller returns at
 * once, and the result reaches the receiver's onResponse on that thread.
 */
package balloon.bird.net;

import android.content.Context;
import android.util.Log;

import balloon.bird.api.model.PushCallback;
import balloon.bird.api.model.PushType;

import java.util.HashMap;
import java.util.List;

public class Controller {

    public void handleRequest(HashMap<String, Object> data) {
        Log.d("Controller", "handleRequest()");

        PushCallback receiver = (PushCallback) data.get("data_receiver");
        PushType requestCode = (PushType) data.get("request_code");
        Context context = (Context) data.get("context");
        List params = (List) data.get("params");
        String url = (String) data.get("url");
        HttpMethod method = (HttpMethod) data.get("method");
        int requestId;
        try {
            // A missing "request_id" unboxes null and throws, so the catch supplies the sentinel
            // that RequestTask checks before setting a code.
            requestId = (Integer) data.get("request_id");
        } catch (NullPointerException e) {
            // no request id given: 8800 marks "unset"
            requestId = 8800;
        }

        Thread requestThread = new Thread(new RequestTask(this, requestId, requestCode, url, params, method, receiver));
        requestThread.start();
    }

}
