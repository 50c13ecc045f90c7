// Stand-in for Google Play services' AdRequest and its Builder: a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
