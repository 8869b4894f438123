/*
 * Ad kinds AdLoader handles: two AdMob formats and the fetched custom ad.
 */
package com.braledor.ads;

public  enum  AdType{
	AD_MOB_BANNER,
	AD_MOB_INTERSTITIAL,
	CUSTOM
}
