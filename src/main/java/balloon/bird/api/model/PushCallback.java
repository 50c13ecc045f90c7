/*
 * Receiver of a parsed PushResponse that also supplies an Android Context.
 */
package balloon.bird.api.model;

import android.content.Context;

public interface PushCallback {
	void onResponse(PushResponse response);

	Context getContext();
}
