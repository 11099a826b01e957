package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad: the common type of the ad objects handed to listeners. */
public interface Ad {
}
