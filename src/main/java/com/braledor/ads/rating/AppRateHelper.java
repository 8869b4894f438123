/*
 * Static helpers for an app-rating prompt: a shared code/value pair, a check for whether a package
 * is installed, and a dialog whose buttons rate, dismiss or quit. Rating opens the app's rate URL
 * and finishes the Activity. Exit and cancelling the dialog both finish it and call
 * System.exit(0), which ends the whole process.
 */
package com.braledor.ads.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.braledor.resources.AppResources;

public class AppRateHelper 
{
	/**
	 * Global mutable state written only by setConfig; this class never reads it.
	 */
	public static int configCode;
	public static String configValue;
	
	public static void setConfig(int code, String value)
	{
		configCode = code;
		configValue = value;
	}
	
	public static boolean isPackageInstalled(String packagename, Activity context)
	{
		PackageManager pm = context.getPackageManager();
		try 
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) 
		{
			return false;
		}catch (Exception e) 
		{
			return false;
		}
	}
	
	public static void showRateDialog(final Activity activity) 
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Please give your valuable feedback.")
		.setTitle("I Love " +activity.getResources().getString(AppResources.StringIds.app_name))
				.setCancelable(true)
				.setPositiveButton("Rate app",
						new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						String url = activity.getResources().getString(AppResources.StringIds.rate_app_url);
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						activity.startActivity(i);
						activity.finish();
					}
				})

				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						// Dismissing does not trigger the cancel listener, so Cancel is the one
						// choice that keeps the app running.
						dialog.dismiss();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					// Runs when the user backs out of the dialog, which setCancelable(true)
					// allows; it quits the same way as Exit.
					public void onCancel(DialogInterface dialog) 
					{
						activity.finish();
						System.exit(0);
					}
				}).setNegativeButton("Exit", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						activity.finish();
						System.exit(0);
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
