/*
 * Captures the device's installed-application list once at construction and answers whether any
 * package name contains a given string. The three checks scan that same snapshot, differing only
 * in the FLAG_SYSTEM filter: all apps, non-system apps only, or system apps only. Apps installed
 * or removed after construction are not seen.
 */
package kr.co.dratelix.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageState{
	
	List<ApplicationInfo> installedApplications = null;

	public PackageState(Activity activity){
	    // GET_UNINSTALLED_PACKAGES also includes apps that were uninstalled but kept their data.
	    installedApplications = activity.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	public List<ApplicationInfo> getInstalledPackagesList(){
		return installedApplications;
	}
	
	public boolean getPackageAllInstallState(String packageTitle){
		boolean installState = false;
	    
	    for (ApplicationInfo packageInfo : installedApplications) {
	    	// This is a substring match, so "example" matches "com.example.app"; a null
	    	// packageTitle throws NullPointerException.
	    	int idx = packageInfo.packageName.indexOf(packageTitle);
		    if(idx > -1){
			    installState = true;
				break;
			} 
		}	
	    return installState;
	}
	
	public boolean getPackageDownloadInstallState(String packageTitle){
		boolean installState = false;
	    
	    for (ApplicationInfo packageInfo : installedApplications) {
	    	// A cleared FLAG_SYSTEM bit means the app is not part of the system image.
	    	if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
		    	int idx = packageInfo.packageName.indexOf(packageTitle);
			    if(idx > -1){
				    installState = true;
					break;
				}
	    	}
		}	
	    return installState;
	}
	
	public boolean getPackageFreeloadInstallState(String packageTitle){
		boolean installState = false;
	    
	    for (ApplicationInfo packageInfo : installedApplications) {
	    	// Only apps with FLAG_SYSTEM set, as in a preinstalled image, are checked here.
	    	if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
		    	int idx = packageInfo.packageName.indexOf(packageTitle);
			    if(idx > -1){
				    installState = true;
					break;
				}
	    	}		
	    }	
	    return installState;
	}
	
}
