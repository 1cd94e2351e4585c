// Stand-in for Audience Network's ad.
package com.facebook.ads;

public interface Ad {
}
