package com.meldenor.defiantdog;

import android.view.View;

/**
 * Click listener that adds one to the Main activity's second tap counter.
 */
final class IncrementSecondCountListener implements View.OnClickListener {
	final Main main;

	IncrementSecondCountListener(Main main) {
		this.main = main;
	}

	public final void onClick(View view) {
		main.secondClicks++;
	}
}
