/*
 * Carries the content for two dialogs, an advert and an app-update prompt, as titles, messages,
 * button labels and target URLs. It also holds two flags that control whether the advert is shown,
 * and a new app version code. The fields are package-private and nothing here assigns them, so
 * they are filled from outside the class; the getters only read them.
 */
package com.braledor.ads.models;

public class Ad {

    String adDialogTitle;
    String adDialogMessage;
    String adDialogOkLabel;
    String adDialogCancelLabel;
    String adRedirectURL;
    String appUpdateDialogTitle;
    String appUpdateDialogMessage;
    String appUpdateDialogOkLabel;
    String appUpdateDialogCancelLabel;
    String appUpdatePlayStoreURL;
    boolean showAd;
    boolean forceShowAd;
    int newAppVersionCode;
    
    /**
     * Widens the stored int to double, so a code of 42 is returned as 42.0.
     */
    public double getNewAppVersionCode()
    {
    	return newAppVersionCode;
    }
    
    public String getAdDialogTitle()
    {
    	return adDialogTitle;
    }
    
    public String getAdDialogMessage()
    {
    	return adDialogMessage;
    }
    
    public String getAdDialogOkLabel()
    {
    	return adDialogOkLabel;
    }
    
    public String getAdDialogCancelLabel()
    {
    	return adDialogCancelLabel;
    }
    
    public String getAdRedirectURL()
    {
    	return adRedirectURL;
    }
    
    public String getAppUpdateDialogTitle()
    {
    	return appUpdateDialogTitle;
    }
    
    public String getAppUpdateDialogMessage()
    {
    	return appUpdateDialogMessage;
    }
    
    
    public String getAppUpdateDialogOkLabel()
    {
    	return appUpdateDialogOkLabel;
    }
    
    public String getAppUpdateDialogCancelLabel()
    {
    	return appUpdateDialogCancelLabel;
    }
    
    public String getAppUpdatePlayStoreURL()
    {
    	return appUpdatePlayStoreURL;
    }
    
    
    public boolean isShowAd()
    {
    	return showAd;
    }
    
    public boolean isForceShowAd()
    {
    	return forceShowAd;
    }
    
    
}
