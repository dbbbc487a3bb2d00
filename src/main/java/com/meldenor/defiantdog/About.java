/*
 * Shows an about screen over a blurred background, filling the version label from the package
 * manager's record for this app and closing the screen when the back view is tapped.
 */
package com.meldenor.defiantdog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

public class About extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.about);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		((TextView)findViewById(R.id.version)).setText("Version: "+getVersionName(this, About.class));
		findViewById(R.id.about_back).setOnClickListener(new FinishOnClickListener(this));
	} 
	/**
	 * Uses the ComponentName only to find the owning package name; on NameNotFoundException it
	 * returns null, and the label then reads "Version: null".
	 */
	private static String getVersionName(Context context, Class cls) {
		try {
			ComponentName comp = new ComponentName(context, cls);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			return pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
