/*
 * Runs the main screen, counting taps on two buttons. When the activity is destroyed with any tap
 * recorded, it posts both counts, encrypted and hex-encoded, as one form field. The options menu
 * opens either a store search or the About screen. The listener classes increment the count fields
 * directly.
 */
package com.meldenor.defiantdog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Main extends Activity {

	/**
	 * These start at zero with each new instance, and nothing saves them across recreation.
	 */
	int firstClicks  = 0;
	int secondClicks = 0;
	AesEncryptor encryptor = new AesEncryptor();

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main);
		// LAX lifts StrictMode thread checks, so the blocking HTTP post in onDestroy can run on
		// the main thread.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		findViewById(R.id.Button01).setOnClickListener(new IncrementFirstCountListener(this));
		findViewById(R.id.Button02).setOnClickListener(new IncrementSecondCountListener(this));
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.layout.menu, menu);
        return true;
	}
	
	// Sends the encrypted click counts to the server, errors are ignored
	protected void onDestroy() {
		super.onDestroy();
		if(firstClicks  > 0 || secondClicks > 0) {
	    	HttpClient httpClient = new DefaultHttpClient();
	    	HttpPost postRequest = new HttpPost("https://www.clickcounter.example/app/update_clicks.php");
	    	List <NameValuePair> nvps = new ArrayList <NameValuePair>();
	    	try {
	    		// The counts are appended with % separators; for example, 3 and 0 taps give the
	    		// prefix followed by %3%0.
	    		String defiantVal = "35350035%24352435%"+firstClicks+"%"+secondClicks;
	    		nvps.add(new BasicNameValuePair("defiant", AesEncryptor.toHex(encryptor.encrypt(defiantVal))));
	    	} catch(Exception e) {}
	    	// If encryption failed, nvps is still empty, so an empty form is posted.
	    	try {
				postRequest.setEntity(new UrlEncodedFormEntity(nvps));
				try {
					httpClient.execute(postRequest);
				} catch(ClientProtocolException ex) {
				} catch(IOException ex) {}
			} catch(UnsupportedEncodingException e) {}
			// Runs whether or not the post succeeded, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}
	
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
        	case R.id.getMore:
	    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:samplepublisher")));
	    		return true;
	    	case R.id.about:
	    		startActivity(new Intent(this,About.class));
	    		return true;
	    	// Unhandled items return false, so the system's default handling applies.
	    	default:
	    		return false;
    	}
    }

}
