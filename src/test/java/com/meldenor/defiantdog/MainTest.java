/*
 * Drives the Main and About activities under Robolectric, tapping buttons and menu items and
 * checking counters, started intents and shown text. Most tests build Main through start. One test
 * runs a local ClickCounterServer to see what Main sends when destroyed, and the last exercises
 * AesEncryptor directly.
 */
package com.meldenor.defiantdog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import clickcounter.ClickCounterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * setup() takes the activity to resumed before any tap, and all Button01 taps come before any
	 * Button02 tap; a count of zero skips its loop.
	 */
	private ActivityController<Main> start(int first, int second) {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		for (int i = 0; i < first; i++) controller.get().findViewById(R.id.Button01).performClick();
		for (int i = 0; i < second; i++) controller.get().findViewById(R.id.Button02).performClick();
		return controller;
	}

	@Test
	public void tapsAreCounted() {
		Main main = start(2, 1).get();
		assertEquals(2, main.firstClicks);
		assertEquals(1, main.secondClicks);
	}

	@Test
	public void countsReachServerOnlyWhenClicked() throws Exception {
		// The server starts before any activity so it is listening when Main is destroyed; its
		// totals add up across requests, so the zero-click run must come first for posts to read 0
		// and the later totals 3 and 1.
		ClickCounterServer server = new ClickCounterServer();
		try {
			start(0, 0).destroy();
			assertEquals(0, server.posts);
			start(3, 1).destroy();
			assertEquals(1, server.posts);
			assertEquals(3, server.firstClicks);
			assertEquals(1, server.secondClicks);
		} finally {
			// Stopping in finally releases the port even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void destroyWithoutServerDoesNotThrow() {
		// No ClickCounterServer runs here, so this only expects destroy with a counted tap not to
		// throw.
		start(1, 0).destroy();
	}

	@Test
	public void menuHasBothItems() {
		Menu menu = shadowOf(start(0, 0).get()).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.getMore));
		assertNotNull(menu.findItem(R.id.about));
	}

	@Test
	public void getMoreOpensStore() {
		Main main = start(0, 0).get();
		shadowOf(main).clickMenuItem(R.id.getMore);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:samplepublisher", intent.getDataString());
	}

	@Test
	public void aboutOpensAbout() {
		Main main = start(0, 0).get();
		shadowOf(main).clickMenuItem(R.id.about);
		assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsVersionAndCloses() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void encryptPadsAndRejectsEmpty() throws Exception {
		AesEncryptor encryptor = new AesEncryptor();
		assertEquals(32, encryptor.encrypt("0123456789abcdef").length);
		assertNull(AesEncryptor.toHex(null));
		try {
			encryptor.encrypt("");
			// fail throws AssertionError, an Error, so the catch below does not swallow it if
			// encrypt returns normally.
			fail();
		} catch (Exception e) {
			assertEquals("Empty string", e.getMessage());
		}
	}
}
