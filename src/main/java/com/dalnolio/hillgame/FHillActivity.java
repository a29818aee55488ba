/*
 * Android activity that hosts the libGDX HillGame, wires purchasing and ads, and grants coin
 * rewards. onCreate sets up ads, initializes PurchaseManager with this activity as both host and
 * listener, keeps the screen on, requests orientation code 6, then starts HillGame; onDestroy
 * disposes PurchaseManager. Activity results go to PurchaseManager first. applyLevelHint turns
 * PurchaseManager.level into a coin grant and refreshes the menu HUD, and openDecrypted exposes a
 * DES-decrypted asset as an in-memory stream.
 */
package com.dalnolio.hillgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.c.billing.PurchaseListener;
import com.c.billing.PurchaseManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.dalnolio.swhnqb.menu.MenuScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class FHillActivity extends AndroidApplication implements PurchaseListener {
	private HillGame game;
	
	/**
	 * Parallel to hintThresholds and hintLabels: entry k of each describes the same tier.
	 */
	public static final String[] hintKeys={
		"hint_30000",
		"hint_150000",
		"hint_400000",
		"hint_1250000",
		"hint_4000000",
		"hint_10000000"
	};
	/**
	 * Level n in applyLevelHint grants hintThresholds[n-1], e.g. level 2 grants 150000.
	 */
	public static final int[] hintThresholds={
		30000,
		150000,
		400000,
		1250000,
		4000000,
		10000000
	};
	public static final String[] hintLabels={
		"X 30,000",
		"X 150,000",
		"X 400,000",
		"X 1,250,000",
		"X 4,000,000",
		"X 10,000,000"
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result claimed by PurchaseManager is not passed to the default handling.
		if (!PurchaseManager.handleActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
			return;		
		}
	}
	@Override
	public final void applyLevelHint() {
		// The ifs are independent, but level holds one value, so at most one grant runs; e.g.
		// level 3 adds 400000 coins and level 0 adds none.
		if (PurchaseManager.level==1){
			unlockHint(30000);
    	}
		if (PurchaseManager.level==2){
			unlockHint(150000);
    	}
		if (PurchaseManager.level==3){
			unlockHint(400000);
    	}
		if (PurchaseManager.level==4){
			unlockHint(1250000);
    	}
		if (PurchaseManager.level==5){
			unlockHint(4000000);
    	}
		if (PurchaseManager.level==6){
			unlockHint(10000000);
    	}
	}
	private static void unlockHint(int ht) {
		GamePrefs.addCoins(ht,true);
    	// hudScreen is built lazily by HillGame.getHudScreen, so it may still be null here; coins
    	// are added regardless and only the refresh is skipped.
    	MenuScreen hudScreen = HillGame.getInstance().hudScreen;
    	if (hudScreen != null && hudScreen.getHud() != null)
    		hudScreen.getHud().refresh();
	}
	/**
	 * Returns null when decryption fails: decryptAsset then yields null, the ByteArrayInputStream
	 * constructor throws on it, and that exception is swallowed.
	 */
	public static InputStream openDecrypted(AssetManager am, String fileName) {
		InputStream in = null;
    	byte[] decBytes = null;
    	try {
    	decBytes=decryptAsset(am, fileName);
		in = new ByteArrayInputStream(decBytes);
		}catch(Exception e){}
		return in;
	}
	// Reads a DES-encrypted asset into memory; returns null on any failure
	private static byte[] decryptAsset(AssetManager am, String fileName) {
		try {
			InputStream in = am.open(fileName);
			SecretKeySpec skeySpec = new SecretKeySpec("CHANGEME".getBytes(),"DES");
			ByteArrayOutputStream out =new ByteArrayOutputStream();
			// With PKCS5 padding the cipher strips the padding, so the output is shorter than the
			// encrypted asset.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);	
			CipherInputStream cis = new CipherInputStream(in,cipher);
			int nread=0;
			byte[] buffer=new byte[1024];		
			// Copies in 1024-byte chunks until read returns -1; the final decrypted block is only
			// delivered at end of stream.
			for (;;){
				nread=cis.read(buffer);
				if (nread==-1) break;
				out.write(buffer,0,nread);	
			}
			// Closing the cipher stream also closes the asset stream beneath it.
			cis.close();
			out.flush();out.close();
		    return out.toByteArray();
		} catch (Exception e) {}
		return null;
	}
	
	@Override 
	   public void onConfigurationChanged ( Configuration newConfig  ) {
	   
		super.onConfigurationChanged(newConfig);
		Log.e(this.getClass().getName(), "onConfigurationChanged");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(this.getClass().getName(), "onCreate");
		
		com.ads.promo.AdHelper.setActivity(this);
		com.ads.promo.AdHelper.initAds("YOUR_AD_APP_ID");
		
		PurchaseManager.initialize((Activity)this);
		PurchaseManager.setListener((PurchaseListener)this);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			// Orientation is requested only on API level 9 and up, and any failure is ignored so
			// startup continues.
			if (Build.VERSION.SDK_INT >= 9)
				this.setRequestedOrientation(6);
		} catch (Exception e){}
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // No wakelock is requested from libGDX; the window flag set above keeps the screen on
        // instead.
        cfg.useWakelock = false;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        game = new HillGame();
        // initialize comes after PurchaseManager setup, so billing is ready before the game's
        // create runs.
        initialize(game, cfg);
        GamePrefs.isAdFree(); 
	}
    public final HillGame getGame() {
    	return game;
    }
    	
	@Override 
	protected void onStart() { 
		super.onStart(); 
	} 
	      
	@Override 
	protected void onResume() { 
		super.onResume(); 
	} 
	      
	@Override 
	protected void onRestart() { 
		super.onRestart(); 
	} 
	      
	@Override 
	protected void onPause() { 
		super.onPause(); 
	} 
	      
	@Override 
	protected void onStop() { 
		super.onStop(); 
	} 
	      
	@Override 
	protected void onDestroy() { 
		super.onDestroy(); 
		// Runs after super.onDestroy, releasing the billing helper created in onCreate.
		PurchaseManager.dispose();
		Log.e(this.getClass().getName(), "onDestroy");
	} 
	
	
}
