/*
 * Feeds raw reply strings to PushParser and checks whether the resulting PushResponse is marked as
 * an error. An explicit error status, a missing status, an empty string and null all count as
 * errors; only an "ok" status does not.
 */
package balloon.bird.api.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import balloon.bird.GameTestCase;

import org.junit.Test;

public class PushParserTest extends GameTestCase {

    /**
     * A fresh response per call, so an error flag from one reply cannot carry over to the next.
     */
    private static boolean parsedAsError(String reply) {
        PushResponse response = new PushResponse();
        PushParser.parseResponse(response, reply);
        return response.hasError();
    }

    @Test
    public void anErrorStatusNoStatusOrNoTextIsAnErrorAndOkIsNot() {
        assertTrue(parsedAsError("{\"status\":\"error\",\"data\":{\"id\":2,\"message\":\"token is missing\"}}"));
        assertFalse(parsedAsError("{\"status\":\"ok\"}"));
        assertTrue(parsedAsError("{\"data\":{}}"));
        assertTrue(parsedAsError(""));
        assertTrue(parsedAsError(null));
    }
}
