/*
 * Stand-in for the smapps ad SDK: the observer that a full-screen ad hands control back to when
 * the user leaves it. Ads are a service that is not rebuilt here.
 */
package smapps;

public interface FullScreenAdsObserver {

    /** Called when the ad shown by showAtStart is skipped. */
    void startMainApp();

    /** Called when the ad shown by showAtEnd is skipped. */
    void ExisMainApp();
}
