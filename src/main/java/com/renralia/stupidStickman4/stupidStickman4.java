/*
 * Hosts a Cocos2d-x game in an Android activity, lays a banner ad over it and exposes static entry
 * points for ads, exit, contact and coin purchases. onCreate must run first, because it fills the
 * static m_activity, mLayout and ad fields that every static method reads. Each static method
 * posts its work to mHandler instead of touching views directly. Two interstitials take turns
 * through the shared mIsShowAd1 flag: each call shows one and requests the other. buyCoins reports
 * success to native code through buyCoinsSuccess on the GL thread.
 */
package com.renralia.stupidStickman4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class stupidStickman4 extends Cocos2dxActivity{

    static{
        // Runs when the class loads, so the native side of buyCoinsSuccess is available before any
        // static method calls it.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Created during static initialization, so it is bound to the looper of the thread that first
     * initializes this class.
     */
    static Handler mHandler = new Handler();
    private static AdView adView;
    private static LinearLayout mLayout;
    static InterstitialAd mInterstitialAd1;
    static InterstitialAd mInterstitialAd2;
    /**
     * Shared by buyCoins and showFullAd, and flipped on every call. When it is false, the next
     * call uses interstitial 1; when true, interstitial 2.
     */
    static boolean mIsShowAd1 = false;

    /**
     * Stays null until onCreate runs, so any posted runnable that executes earlier would
     * dereference null.
     */
    public static stupidStickman4 m_activity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        m_activity = this;

        mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // addContentView layers this full-screen layout over the view the superclass already
        // installed, so the banner floats on top of the game surface.
        addContentView(mLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        mLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //buy coin messages
        mInterstitialAd1 = new InterstitialAd(stupidStickman4.m_activity);
        mInterstitialAd1.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
        AdRequest ad1 = new AdRequest.Builder().build();
        // Only interstitial 1 is requested here. Interstitial 2 gets its first request when a
        // buyCoins or showFullAd call takes the ad-1 branch.
        mInterstitialAd1.loadAd(ad1);

        mInterstitialAd2 = new InterstitialAd(stupidStickman4.m_activity);
        mInterstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // stupidStickman4 should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    public static void contactUs(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Any exception from startActivity is caught and printed, so a missing handler
                    // for the link does not crash the game.
                    Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio"));
                    stupidStickman4.m_activity.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void exitGame(){
        // Posts to the same handler before the dialog runnable, so the interstitial attempt runs
        // first and the exit prompt follows it.
        showFullAd();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(stupidStickman4.m_activity);
                builder.setTitle("Exit?");
                builder.setMessage("Really want to quit the game?");
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stupidStickman4.m_activity.finish();
                        // finish alone would leave the process running, so System.exit ends it
                        // along with the native code.
                        System.exit(0);
                    }
                });
                AlertDialog  dlg = builder.create();
                // Touching outside the dialog does not dismiss it, so the prompt waits for a
                // button press.
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
            }
        });

    }
    public static void buyCoins(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Trace: the first call sees false, sets it true, tries ad 1 and requests ad 2.
                // The second call sees true, sets it false, tries ad 2 and requests ad 1.
                if(!mIsShowAd1){
                    mIsShowAd1 = true;
                    if(mInterstitialAd1.isLoaded()){
                        mInterstitialAd1.show();
                        // The reward is queued onto the renderer thread as soon as show() is
                        // called, not when the ad is closed.
                        stupidStickman4.m_activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                buyCoinsSuccess();
                            }
                        });

                    }else{
                        // When the ad is not ready, no reward is sent. The flag has already
                        // flipped, so the next call tries the other ad.
                        AlertDialog.Builder builder = new AlertDialog.Builder(stupidStickman4.m_activity);
                        builder.setTitle("Sorry");

                        builder.setMessage("Ads failed to load, please try again later.");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog  dlg = builder.create();
                        dlg.show();
                    }

                    // The other ad is requested whether or not this one was shown, so it can be
                    // ready for the next call.
                    AdRequest ad = new AdRequest.Builder().build();
                    mInterstitialAd2.loadAd(ad);

                }else{
                    mIsShowAd1 = false;
                    if(mInterstitialAd2.isLoaded()){
                        mInterstitialAd2.show();
                        stupidStickman4.m_activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                buyCoinsSuccess();
                            }
                        });
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(stupidStickman4.m_activity);
                        builder.setTitle("Sorry");

                        builder.setMessage("Ads failed to load, please try again later.");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog  dlg = builder.create();
                        dlg.show();

                    }
                    AdRequest ad = new AdRequest.Builder().build();
                    mInterstitialAd1.loadAd(ad);
                }
            }
        });
    }

    /**
     * Implemented in the library loaded by the static initializer. Callers here invoke it only
     * through runOnGLThread.
     */
    public static native void buyCoinsSuccess();

    public static void setBannerAdTop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The layout fills the screen, so its gravity alone decides where the banner sits.
                mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            }
        });
    }

    public static void setBannerAdBottom() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        });
    }


    public static void showFullAd(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same alternation as buyCoins, but shows no dialog and sends no reward
                // when the ad is not loaded.
                if(!mIsShowAd1){
                    mIsShowAd1 = true;
                    if(mInterstitialAd1.isLoaded()){
                        mInterstitialAd1.show();
                    }

                    AdRequest ad = new AdRequest.Builder().build();
                    mInterstitialAd2.loadAd(ad);

                }else{
                    mIsShowAd1 = false;
                    if(mInterstitialAd2.isLoaded()){
                        mInterstitialAd2.show();
                    }
                    AdRequest ad = new AdRequest.Builder().build();
                    mInterstitialAd1.loadAd(ad);
                }
            }
        });


    }
    public static void hideFullAd(){

    }
}
