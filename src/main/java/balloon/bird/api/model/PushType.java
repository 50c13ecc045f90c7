/*
 * Kinds of push request; GCM registration is the only one defined.
 */
package balloon.bird.api.model;

public enum PushType {
	GCM_REGISTER;
}
