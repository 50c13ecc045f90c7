// Stand-in for Google Play services' AdListener (obfuscated a_2): a() is "ad closed", a(int) is "ad failed to load".
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
