/*
 * Holds fixed values for the app's ad code: a log tag, integer codes that name the ad formats,
 * banner refresh and content-rating settings, and identifiers for each ad network and format. Some
 * formats also have a test identifier.
 */
package org.qtproject.qt5.android.bindings;

/**
 Defines Constants used throughout the App such as AD unit ID numbers
 */
public final class MyConstants 	{
	/**
	 * The constructor is private and throws, so the class cannot be instantiated, even through
	 * reflection. It only serves as a holder for static constants.
	 */
	private MyConstants() { throw new AssertionError(); }
	public static final String LOG_TAG = "MyApp";

    /**
     * The ad-format codes run from 0 to 3 and are all distinct. Code 0 covers every format, and
     * codes 1 to 3 each select one format.
     */
    public static final int ADS_ALL = 0;
    public static final int ADS_BANNER = 1;
    public static final int ADS_INTERSTITIAL = 2;
    public static final int ADS_REWARDED = 3;

    public static final int BANNER_REFRESH_RATE = 120;
    public static final String MAX_AD_CONTENT_RATING = "G"; // general
    public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";
	public static final String ADMOB_AD_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public static final String ADMOB_AD_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String ADMOB_AD_REWARDED_ID = "";
    /**
     * Each _TEST constant sits beside the production constant with the same name minus the suffix,
     * giving one test identifier per format.
     */
    public static final String ADMOB_AD_REWARDED_ID_TEST = "ca-app-pub-3940256099942544/5224354917";

    public static final String MOPUB_AD_BANNER_ID = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public static final String MOPUB_AD_BANNER_ID_TEST = "b195f8dd8ded45fe847ad89ed1d016da";

    public static final String MOPUB_AD_INTERSTITIAL_ID = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    public static final String MOPUB_AD_INTERSTITIAL_ID_TEST = "24534e1901884e398f1253216226017e";

    public static final String MOPUB_AD_REWARDED_ID = "";
    public static final String MOPUB_AD_REWARDED_ID_TEST = "920b6145fb1546cf8b5cf2ac34638bb7";

    public static final String AMAZON_ADS_APP_KEY = "YOUR_AMAZON_ADS_APP_KEY";

    public static final String FYBER_AMAZON_APP_ID = "YOUR_FYBER_APP_ID";
    public static final String FYBER_AMAZON_SECURITY_TOKEN = "YOUR_FYBER_SECURITY_TOKEN";
}
