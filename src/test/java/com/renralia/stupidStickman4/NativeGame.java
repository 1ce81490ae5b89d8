/*
 * Drives the launched game from standard input, standing in for the native side. launch starts the
 * manifest's launcher activity. Each line either calls the public static no-argument method of
 * that name on stupidStickman4, or clicks the dialog button with that text. settle then drains the
 * main looper and the GL thread. Afterwards the dialog, any started intent, the banner's place and
 * both interstitials' loaded flags are printed.
 */
package com.renralia.stupidStickman4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the native game's part for the start: launches the activity as a phone does, then each line
 * of standard input calls the static method it names or presses that button of the dialog showing.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {
    /**
     * Names checked against each trimmed input line; a match is invoked by reflection with no
     * arguments, and anything else is tried as button text.
     */
    static final List<String> CALLS = List.of("contactUs", "exitGame", "buyCoins", "setBannerAdTop",
            "setBannerAdBottom", "showFullAd", "hideFullAd");

    /**
     * setup() takes the activity through create, start and resume. asSubclass throws
     * ClassCastException if the launcher class is not an Activity.
     */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renralia.stupidStickman4");
        Class<?> main = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(main.asSubclass(Activity.class), intent).setup().get();
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Cocos2dxActivity's onCreate passes the game view to setContentView, so it is the content
     * frame's first child.
     */
    static Cocos2dxGLSurfaceView glView(Activity activity) {
        return (Cocos2dxGLSurfaceView) content(activity).getChildAt(0);
    }

    /** Where the banner sits: "top centre", "bottom centre" or another place. */
    static String bannerPlace(Activity activity) {
        ViewGroup content = content(activity);
        View banner = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        // Positions are relative to the banner's parent. Centring is tested as equal margins: in a
        // 480-wide frame a banner from 80 to 400 gives 80 + 400 = 480, which is " centre".
        return (banner.getTop() == 0 ? "top" : banner.getBottom() == content.getHeight() ? "bottom" : "middle")
                + (banner.getLeft() + banner.getRight() == content.getWidth() ? " centre" : " off centre");
    }

    /** Lets the main thread, then the GL thread, run all that waits. */
    static void settle(Activity activity) throws InterruptedException {
        // The first idle runs posted main-thread work, which may queue GL events.
        ShadowLooper.idleMainLooper();
        CountDownLatch done = new CountDownLatch(1);
        // The GL executor has one thread and runs tasks in order, so the count only drops after
        // every earlier event has run. The await has no timeout, and the final idle runs what
        // those events posted back.
        glView(activity).queueEvent(done::countDown);
        done.await();
        ShadowLooper.idleMainLooper();
    }

    static AlertDialog dialogShowing() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static boolean press(String text) {
        AlertDialog dialog = dialogShowing();
        // BUTTON_NEGATIVE is -2 and BUTTON_POSITIVE is -1, so only these two are tried, negative
        // first; neutral (-3) is never pressed.
        for (int which = DialogInterface.BUTTON_NEGATIVE; dialog != null && which < 0; which++) {
            if (dialog.getButton(which).getText().toString().equals(text)) {
                return dialog.getButton(which).performClick();
            }
        }
        return false;
    }

    @Test
    public void play() throws Exception {
        Activity activity = launch();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Runs until end of input; an unrecognised line prints "Unknown:" and skips settling and
        // the report.
        for (String line; (line = input.readLine()) != null; ) {
            if (CALLS.contains(line.trim())) {
                stupidStickman4.class.getMethod(line.trim()).invoke(null);
            } else if (!press(line.trim())) {
                System.out.println("Unknown: " + line);
                continue;
            }
            settle(activity);
            AlertDialog dialog = dialogShowing();
            if (dialog != null) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            // getNextStartedActivity removes the intent it returns, so each start is reported
            // once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("Started: " + started.getAction() + " " + started.getData());
            }
            System.out.println("Banner: " + bannerPlace(activity) + "; interstitial 1 loaded: "
                    + stupidStickman4.mInterstitialAd1.isLoaded() + ", 2 loaded: " + stupidStickman4.mInterstitialAd2.isLoaded());
        }
    }
}
