package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' initialisation status (the SDK is not served here); nothing reads it. */
public interface InitializationStatus {
}
