package com.helper.moreapps;

/**
 * 
 * Static members needed for the more apps section
 * TAG_TERMIN_ZA_PRETRAGU this item need to be set in remote json.<br>
 * - KLJUC = is key<br>
 * - VREME = refer to time checking of needed string
 *
 */

public class StaticMembersMoreApps {

	/**
	 * Shared holder for one helper instance. It is null until something assigns it.
	 */
	public static MoreAppsHelper mAH = null;
    public static String ERROR = "UNKNOWN_ERROR";
	public static String TAG_TERMIN_ZA_PRETRAGU = "termin_za_pretragu"; 
	
	
	public static String KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS  = "KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS";
	public static String KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS = "KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS";
	/**
	 * 3 days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259200000.
	 */
	public static long VREME_ZA_PROVERU_JSON = 259200000; /*3 dana*/ 
	
}
