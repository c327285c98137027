/*
 * Lays an ad overlay on top of the Unity player view: a vertical app-wall container at the
 * top-left and a banner container pinned to the bottom of a full-screen relative layout. onCreate
 * builds the views, then, only when a network is present, requests a notification ad and fills
 * both containers with script-enabled web views. The app wall starts hidden, and four public
 * methods post message codes to a handler that toggles the two containers' visibility.
 */
package com.melnonex.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Leadbolt.AdController;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class AdmobActivity extends UnityPlayerActivity {
    private LinearLayout layout;
    private LinearLayout bannerAd;
    private RelativeLayout mainWrapper;

    // 0/1 hide/show the app wall, 2/3 show/hide the banner
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    layout.setVisibility(View.GONE);
                    break;
                case 1:
                    layout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bannerAd.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    bannerAd.setVisibility(View.GONE);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainWrapper = new RelativeLayout(this);

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        bannerAd = new LinearLayout(this);
        bannerAd.setOrientation(LinearLayout.VERTICAL);
        // Fully transparent, so the game shows through any uncovered part of the banner strip.
        bannerAd.setBackgroundColor(0x00FFFFFF);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // align the banner to the bottom of the parent
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mainWrapper.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainWrapper.addView(bannerAd, params);
        // Added on top of the content the Unity player already set, not replacing it.
        addContentView(mainWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        
        setupAds();
        
        // Hides the app wall at start-up, while the banner stays visible.
        DisableAds();
    }

    private void setWebpage()
    {
    	WebView adView = new WebView(this);
    	adView.getSettings().setJavaScriptEnabled(true);
    	// Offline, the web view is still added but stays blank.
    	if (isNetworkAvailable())
    	{
        adView.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
    	}
    	layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    private void setBannerAd() {

    	WebView adView = new WebView(this);
    	adView.getSettings().setJavaScriptEnabled(true);
        String emlanguage = Locale.getDefault().getLanguage();
        String emcountry  = Locale.getDefault().getCountry();
      
        // Falls back to "ZZ" for a missing part, e.g. a language-only locale "fr" yields the
        // segment "FR-ZZ".
        if (emcountry == null || emcountry.equals("")) 
        	emcountry = "ZZ";
        if (emlanguage == null || emlanguage.equals("")) 
        	emlanguage = "ZZ";
        	 // Upper-cased for the URL, so en_US gives "EN-US".
        	 emcountry = emcountry.toUpperCase();
        	 emlanguage = emlanguage.toUpperCase();
        	 if (isNetworkAvailable())
        	 {
        	 adView.loadUrl("http://banners.example/banner/BasketMania-"+emlanguage+"-"+emcountry+"/");
        	 }
    
    	bannerAd.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
    }   

    private void setupAds()
    {
        // When offline at creation nothing is loaded or added, and both containers stay empty for
        // the activity's life.
        if(isNetworkAvailable())
        {
        	Log.e("Leadbolt Notification","Request sent");
        	new AdController(getApplicationContext(),"YOUR_LEADBOLT_ID").loadNotification();
        	setBannerAd();
        	setWebpage();
        }
    }

    private boolean isNetworkAvailable() {
    	  ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	  // Any active network counts, connected or not.
    	  return connectivityManager.getActiveNetworkInfo() != null;
    	}
    
    /**
     * Shows the app wall through handler code 1.
     */
    public void EnableAds()
    {
        handler.sendEmptyMessage(1);
    }

    public void DisableAds()
    {
        handler.sendEmptyMessage(0);
    }

    public void EnableBannerAds()
    {
        handler.sendEmptyMessage(2);
    }

    public void DisableBannerAds()
    {
        handler.sendEmptyMessage(3);
    }
}
