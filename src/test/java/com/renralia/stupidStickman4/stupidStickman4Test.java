/*
 * Checks each job the native side calls on a freshly launched activity. Before each test,
 * System.out is redirected into a buffer and mIsShowAd1 is cleared; the redirect is undone after
 * the test. count then tallies lines such as the interstitial's "shown" print and "coins granted".
 * call runs a job and then NativeGame.settle, so its main-thread and GL-thread effects are done
 * before the asserts.
 */
package com.renralia.stupidStickman4;

import static com.renralia.stupidStickman4.NativeGame.bannerPlace;
import static com.renralia.stupidStickman4.NativeGame.dialogShowing;
import static com.renralia.stupidStickman4.stupidStickman4.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Semaphore;

/** The jobs as the native game calls them, on the activity as the manifest launches it. */
@RunWith(RobolectricTestRunner.class)
public class stupidStickman4Test {
    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Activity activity;

    @Before
    public void launch() throws Exception {
        activity = NativeGame.launch();
        // With the flag false the tests expect slot 1 to be used; exitGame's test shows a shown
        // slot 1 leaving it true, which points to slot 2.
        mIsShowAd1 = false;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    private void call(Runnable nativeGameCall) throws InterruptedException {
        nativeGameCall.run();
        NativeGame.settle(activity);
    }

    /**
     * split with limit -1 keeps trailing empty pieces, so n matches give n + 1 pieces: "a X b X"
     * split on "X" is ["a ", " b ", ""], giving 2. The argument is a regex; the texts used here
     * have no special characters.
     */
    private int count(String line) {
        return printed.toString().split(line, -1).length - 1;
    }

    @Test
    public void launchShowsGameViewWithBannerAtTopAndLoadsFirstInterstitial() {
        assertNotNull(NativeGame.glView(activity));
        assertEquals("top centre", bannerPlace(activity));
        assertTrue(mInterstitialAd1.isLoaded());
        assertFalse(mInterstitialAd2.isLoaded());
    }

    @Test
    public void contactUsOpensStorePage() throws Exception {
        call(stupidStickman4::contactUs);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example%20Studio", started.getDataString());
    }

    @Test
    public void exitGameShowsFullAdThenExitDialogThatNoDismisses() throws Exception {
        call(stupidStickman4::exitGame);
        assertEquals(1, count("_ID_1 shown"));
        assertTrue(mInterstitialAd2.isLoaded());
        assertTrue("the next buyCoins uses slot 2", mIsShowAd1);
        AlertDialog dialog = dialogShowing();
        assertEquals("Exit?", shadowOf(dialog).getTitle());
        assertEquals("Really want to quit the game?", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        call(() -> NativeGame.press("NO"));
        assertNull(dialogShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buyCoinsShowsLoadedSlotAndGrantsCoinsOnGLThread() throws Exception {
        Semaphore glThreadBusy = new Semaphore(0);
        // The semaphore starts with no permits, so this event blocks the GL thread. Anything
        // buyCoins queues there waits, which lets the test see the ad shown before coins are
        // granted.
        NativeGame.glView(activity).queueEvent(glThreadBusy::acquireUninterruptibly);
        buyCoins();
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("_ID_1 shown"));
        assertEquals("not before the GL thread runs", 0, count("coins granted"));
        // Releasing the permit lets the blocked event finish, and settle then waits for the coin
        // grant queued behind it.
        call(glThreadBusy::release);
        assertEquals(1, count("coins granted"));
        assertFalse(mInterstitialAd1.isLoaded());
        assertTrue(mInterstitialAd2.isLoaded());
        assertNull(dialogShowing());
    }

    @Test
    public void buyCoinsWithSlotNotLoadedSaysSorryAndLoadsOtherSlot() throws Exception {
        // With the flag true slot 2 is chosen, and slot 2 is not loaded after launch, so the sorry
        // dialog follows.
        mIsShowAd1 = true;
        // A fresh, unloaded object in slot 1 makes the later isLoaded check show that this call
        // loaded it.
        mInterstitialAd1 = new InterstitialAd(activity);
        call(stupidStickman4::buyCoins);
        AlertDialog dialog = dialogShowing();
        assertEquals("Sorry", shadowOf(dialog).getTitle());
        assertEquals("Ads failed to load, please try again later.", shadowOf(dialog).getMessage());
        assertEquals(0, count("coins granted"));
        assertTrue(mInterstitialAd1.isLoaded());
        assertFalse(mIsShowAd1);
        call(() -> NativeGame.press("Yes"));
        assertNull(dialogShowing());
    }

    @Test
    public void bannerMovesToBottomAndBackToTop() throws Exception {
        call(stupidStickman4::setBannerAdBottom);
        assertEquals("bottom centre", bannerPlace(activity));
        call(stupidStickman4::setBannerAdTop);
        assertEquals("top centre", bannerPlace(activity));
    }

    @Test
    public void showFullAdShowsChosenSlotWithoutCoins() throws Exception {
        call(stupidStickman4::showFullAd);
        assertEquals(1, count("_ID_1 shown"));
        assertTrue(mInterstitialAd2.isLoaded());
        assertEquals(0, count("coins granted"));
    }

    @Test
    public void showFullAdWithSlotNotLoadedShowsNothingAndLoadsOtherSlot() throws Exception {
        // As above, slot 2 is chosen and unloaded, and the fresh slot-1 object shows the reload
        // done by showFullAd.
        mIsShowAd1 = true;
        mInterstitialAd1 = new InterstitialAd(activity);
        call(stupidStickman4::showFullAd);
        assertEquals(0, count("shown"));
        assertNull(dialogShowing());
        assertTrue(mInterstitialAd1.isLoaded());
        assertFalse(mIsShowAd1);
    }
}
