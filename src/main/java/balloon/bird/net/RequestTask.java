/*
 * Performs one request on a worker thread. It URL-encodes the parameters as UTF-8 form data and
 * sends them through the RestClient singleton. It then reports a PushResponse carrying the request
 * type, optional id, error state and raw body to the receiver. Any failure while encoding or
 * sending is caught and recorded as error id 1, and the receiver is still called.
 */
package balloon.bird.net;

import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;

import balloon.bird.api.model.PushCallback;
import balloon.bird.api.model.PushParser;
import balloon.bird.api.model.PushResponse;
import balloon.bird.api.model.PushType;

class RequestTask implements Runnable {

    final int requestId;
    final PushType requestCode;
    final String url;
    final List params;
    final HttpMethod method;
    final PushCallback receiver;
    final Controller owner;
    String response;

    RequestTask(Controller controller, int requestId, PushType requestCode, String url,
                List params, HttpMethod method, PushCallback receiver) {

        this.owner = controller;
        this.requestId = requestId;
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
        this.method = method;
        this.receiver = receiver;
        response = null;
    }


    @Override
    public void run() {
        PushResponse data;

        data = new PushResponse();
        // 8800 is the value Controller uses when no id was given, so no code is set in that case.
        if (requestId != 8800) {
            data.setCode(requestId);
        }
        data.setType(requestCode);
        UrlEncodedFormEntity formEntity = null;

        try {

            formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            response = RestClient.getInstance().execute(url, formEntity, method);
        } catch (Exception e) {
            e.printStackTrace();
            data.setErrorId(1);
        }

        // response stays null if the request threw; the parser gets it either way, and the payload
        // is set only when no error was flagged.
        PushParser.parseResponse(data, response);
        if (!data.hasError()) {
            data.setPayload(response);
        }
        receiver.onResponse(data);
    }
}
