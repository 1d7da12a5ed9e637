// Stand-in for Facebook Audience Network's load error (not served).
package com.facebook.ads;

public class AdError {
}
