/*
 * Single clear operation that the banner, native, interstitial and rewarded ad interfaces extend.
 */
package ads;

public interface Clearable {
    void clear();
}
