// Stand-in for Facebook Audience Network's ad type (not served).
package com.facebook.ads;

public interface Ad {
}
