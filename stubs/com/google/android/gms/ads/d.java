// Stand-in for Google Play services' AdRequest.Builder (obfuscated d).
package com.google.android.gms.ads;

public class d {
    public b_2 a() {
        return new b_2();
    }
}
