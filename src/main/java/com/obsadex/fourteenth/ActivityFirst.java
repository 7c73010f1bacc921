/*
 * Runs the game's main menu: on creation it goes full screen, starts the ad SDKs and looping menu
 * music, and fills five text views with the top scores stored under ShootActivity.PREFS_NAME.
 * Image buttons either finish the screen, launch ShootActivity, or step the details ViewFlipper
 * forward and back, with the high-score buttons moving three children at a time and the help
 * buttons one. The lifecycle callbacks pause, restart and finally release the single MediaPlayer
 * created in onCreate. Back presses are routed to the ad SDKs.
 */
package com.obsadex.fourteenth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.appflood.AppFlood;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class ActivityFirst extends Activity
{
	private MediaPlayer menuMusic;
	private RevMobFullscreen fullscreen;
	
	private RevMob revmob;
	/**
	 * Built at field initialization with this activity as its context; showAd, loadAd and
	 * onBackPressed below all use this one instance.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing if content is already set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The StartApp SDK is initialized before any StartAppAd call below.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		startAppAd.showAd();
		startAppAd.loadAd();
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppAd.showSlider(this);
		
		revmob =  RevMob.start(this);
		revmob.showFullscreen(this);
		
		AppFlood.initialize(this, "YOUR_APPFLOOD_APP_KEY", "YOUR_APPFLOOD_SECRET_KEY", 671);
		
		
		// Loops until onPause pauses it; onResume starts it again.
		menuMusic = MediaPlayer.create(this.getBaseContext(), R.raw.main_menu);
		menuMusic.setLooping(true);
		menuMusic.start();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		final ImageButton startGame = (ImageButton)findViewById(R.id.Button01);
		final ImageButton highScores = (ImageButton)findViewById(R.id.Button02);
		final ImageButton help = (ImageButton)findViewById(R.id.Button03);
		final ImageButton quit = (ImageButton)findViewById(R.id.Button00);
		
		final TextView text1 = (TextView) findViewById(R.id.highscore1);
		final TextView text2 = (TextView) findViewById(R.id.highscore2);
		final TextView text3 = (TextView) findViewById(R.id.highscore3);
		final TextView text4 = (TextView) findViewById(R.id.highscore4);
		final TextView text5 = (TextView) findViewById(R.id.highscore5);

		// Same preferences file ShootActivity saves into; getLong returns 0 for a score never
		// stored, so a fresh install lists five zeros. Scores are read only here, so the list
		// refreshes only when this activity is created again.
		SharedPreferences settings= getSharedPreferences(ShootActivity.PREFS_NAME, 0);
		
		long score1=settings.getLong("score1", 0);
		long score2=settings.getLong("score2", 0);
		long score3=settings.getLong("score3", 0);
		long score4=settings.getLong("score4", 0);
		long score5=settings.getLong("score5", 0);
		
		text1.setText("\t\t\t\t1.) " + score1);
		text2.setText("\t\t\t\t2.) " + score2);
		text3.setText("\t\t\t\t3.) " + score3);
		text4.setText("\t\t\t\t4.) " + score4);
		text5.setText("\t\t\t\t5.) " + score5);

		quit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
		          ActivityFirst.this.finish();
			}
		});
		
		startGame.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				final Intent myIntent = new Intent(v.getContext(), ShootActivity.class);
				ActivityFirst.this.startActivityForResult(myIntent, 0);
			}
		});
		
		highScores.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf = (ViewFlipper)findViewById(R.id.details);
				// Three showNext calls move the flipper three children on; the Button05 handler
				// takes the same three steps back.
				vf.showNext(); vf.showNext(); vf.showNext();
			}
		});
		help.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf= (ViewFlipper)findViewById(R.id.details);
				// Help pages are stepped one child at a time, forward here and with Button06, back
				// with Button04 and Button07.
				vf.showNext();
			}
		});
		
		final ImageButton nextHelp = (ImageButton)findViewById(R.id.Button06);
		nextHelp.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf= (ViewFlipper)findViewById(R.id.details);
				vf.showNext();
			}
		});
		
		final ImageButton previousHelp = (ImageButton)findViewById(R.id.Button04);
		previousHelp.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf= (ViewFlipper)findViewById(R.id.details);
				vf.showPrevious();
			}
		});
		
		final ImageButton previousHighScore = (ImageButton)findViewById(R.id.Button05);
		previousHighScore.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf= (ViewFlipper)findViewById(R.id.details);
				vf.showPrevious();vf.showPrevious();vf.showPrevious();
			}
		});
		
		final ImageButton previousHelp2 = (ImageButton)findViewById(R.id.Button07);
		previousHelp2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ViewFlipper vf= (ViewFlipper)findViewById(R.id.details);
				vf.showPrevious();
			}
		});
	}//end onCreate
	
	/**
	 * Only MENU_START and MENU_QUIT are added to the options menu below.
	 */
	public static final int MENU_START = 0;
	public static final int MENU_HIGH_SCORE = 1;
	public static final int MENU_HELP = 2;
	public static final int MENU_QUIT = 3;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0,MENU_START,0,R.string.menu_start);
		menu.add(0,MENU_QUIT,0,R.string.menu_quit);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result=true;
		
		switch (item.getItemId())
		{
			case MENU_START:
			{
				final Intent myIntent = new Intent(this.getBaseContext(), ShootActivity.class);
				ActivityFirst.this.startActivityForResult(myIntent, 0);
				break;
			}
			case MENU_QUIT:
			{
				// Ends the whole process at once, unlike the quit button, which only finishes this
				// activity.
				System.exit(1);
				break;
			}
			default:
			{
				result=false;
			}
		}
		return result;
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// Paused rather than stopped, so that onResume can start it again.
		menuMusic.pause();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Also runs right after onCreate, when the music is already playing; after onPause, start
		// resumes from the paused position.
		menuMusic.start();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// onDestroy is the last lifecycle call, so the player is released once, after its final
		// use.
		menuMusic.release();
	}
	
	// Panel:
    @Override
    public void onBackPressed() {
    	// super.onBackPressed is not called, so this method does not do the default finish; back
    	// presses go to the ad SDKs.
    	startAppAd.onBackPressed();
    	AppFlood.showFullScreen(this);
    	AppFlood.showPanel(this, 0);
    }
} //end class
