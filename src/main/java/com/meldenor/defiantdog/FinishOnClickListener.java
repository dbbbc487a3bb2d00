/*
 * Click listener that closes the About activity it was built with.
 */
package com.meldenor.defiantdog;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final About activity;
    
    FinishOnClickListener(About activity) {
        this.activity = activity;
    }

	public final void onClick(View view) {
        activity.finish();
	}
}
