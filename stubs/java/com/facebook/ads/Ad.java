// Stand-in for the Facebook Audience Network SDK: not the real SDK; the common type of its ads, passed to listener callbacks.
package com.facebook.ads;

/** Any ad object; listener callbacks name the ad they are about. */
public interface Ad {
}
