/*
 * Stand-in for the smapps ad SDK: the callback interface that an ad banner calls on its host
 * canvas. Ads are a service that is not rebuilt here.
 */
package smapps;

public interface AdvertisementsListner {

    void advertisementsCallBack(int response);

    void doRepaint();
}
