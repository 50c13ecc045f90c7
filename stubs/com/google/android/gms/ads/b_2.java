// Stand-in for Google Play services' AdRequest (obfuscated b_2): a request carries nothing here.
package com.google.android.gms.ads;

public class b_2 {
}
