package com.meldenor.defiantdog;

import android.view.View;

/**
 * Click listener that adds one to the Main activity's first tap counter.
 */
final class IncrementFirstCountListener implements View.OnClickListener {
	final Main main;

	IncrementFirstCountListener(Main main) {
		this.main = main;
	}

	public final void onClick(View view) {
		main.firstClicks++;
	}
}
