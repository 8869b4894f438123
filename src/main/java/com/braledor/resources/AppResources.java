/*
 * Holds int constants used as string resource ids. AdLoader passes interstitial_ad_unit_id and
 * custom_ad_url to getString to read the interstitial unit id and the custom ad URL.
 */
package com.braledor.resources;

public final class AppResources {
	
	/**
	 * Each value must equal the id the app's built resources assign to that string; otherwise
	 * getString throws Resources.NotFoundException or returns a different string.
	 */
	public static final class StringIds {
		public static final int app_name = 2131099722;
		
		public static final int banner_ad_unit_id = 2131099728;
		public static final int interstitial_ad_unit_id = 2131099843;
		public static final int custom_ad_url = 2131099742;
		public static final int rate_app_url = 2131099881;
		
		public static final int auth_google_play_services_client_facebook_display_name = 2131099726;
		public static final int auth_google_play_services_client_google_display_name = 2131099727;
		public static final int common_google_play_services_unknown_issue = 2131099683;
		
		public static final int store_picture_message = 2131099943;
		public static final int store_picture_title = 2131099944;
		
		public static final int accept = 2131099690;
		public static final int decline = 2131099744;
		
		public static final int create_calendar_message = 2131099739;
		public static final int create_calendar_title = 2131099740;
	}

}
