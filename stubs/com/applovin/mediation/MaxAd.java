// Stand-in for the AppLovin MAX SDK (not served by any package registry): an ad, as the listeners receive it.
package com.applovin.mediation;

/**
 * Empty here, unlike the SDK's MaxAd, which gives getAdUnitId and other details.
 */
public interface MaxAd {
}
