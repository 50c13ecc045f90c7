/*
 * Fills a PushResponse from a JSON reply. An "error" status copies data.id and data.message into
 * the response, and any exception while parsing sets error id 1.
 */
package balloon.bird.api.model;

import org.json.JSONObject;

public class PushParser {

	public static void parseResponse(PushResponse response, String jsonResponse) {
		try {
			JSONObject json = new JSONObject(jsonResponse);
			if (json.get("status").equals("error")) {
				String msg = null;

				JSONObject errorData = json.getJSONObject("data");
				int errorId = errorData.getInt("id");
				msg = errorData.getString("message");

				if (msg == null) {
					msg = "Unknown error";
				}

				response.setErrorId(errorId);
				response.setErrorMessage(msg);
			} else {
				if (jsonResponse == null || jsonResponse.equals("")) {
					response.setErrorId(1);
				}
			}	
		} catch (Exception e) {
			// Malformed JSON or a missing key ends up here, leaving error id 1 on the response.
			e.printStackTrace();
			response.setErrorId(1);
		}
	}
}
