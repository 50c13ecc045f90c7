/*
 * Result holder for a push request: type, code and payload, plus an error id whose default of -1
 * means success, as hasError tests.
 */
package balloon.bird.api.model;

import balloon.bird.BalloonBird;
import balloon.bird.R;

public class PushResponse {

	private PushType				type;
	private int						code;
	private Object					payload;
	private int						errorId				= -1;
	/**
	 * Read from the app resources when the object is built, so the application context must be
	 * ready before any PushResponse is created.
	 */
	private String					errorMessage		= BalloonBird.getAppContext().getResources().getString(R.string.error_1);

	public PushResponse() {};

	public Object getPayload() {
		return payload;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setType(PushType type) {
		this.type = type;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}

	public boolean hasError() {
		return !(errorId == -1);
	}
}
