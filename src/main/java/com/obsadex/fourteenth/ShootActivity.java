package com.obsadex.fourteenth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obsadex.scores.HighScoresList;

/**
 * Hosts the ViewActivity game surface and its thread. It forwards menu commands to the thread and
 * stores the score list in shared preferences.
 */
public class ShootActivity extends Activity {
    /**
     * ActivityFirst reads its high scores from this same file name.
     */
    public static final String PREFS_NAME="com.mulagdiPref";
	// Member variables available to both View and Thread
    // because they're invoked both in the Activity and 
    // the SurfaceView (a separate thread.)
	
    // A slot for a pointer to the InvadersThread.
    private ViewActivity.InvadersThread mInvaderThread;
    
    // In this example, called mInvadersView.
    private ViewActivity mInvadersView;
    
    // The high scores list
    private HighScoresList mScoresList;
    
    /**
     * Ids only need to be distinct within this activity's menu.
     */
    private static final int MENU_PAUSE_RESUME=4;
    
    private static final int MENU_START=5;
    
    private static final int MENU_QUIT=6;
    
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	super.onCreateOptionsMenu(menu);
    	menu.add(0,MENU_START,0,R.string.menu_start);
    	menu.add(0,MENU_QUIT,0,R.string.menu_quit);
        menu.add(0,MENU_PAUSE_RESUME,0,R.string.menu_pause_resume);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean handled=true;
    	switch (item.getItemId())
    	{
    		case MENU_PAUSE_RESUME:
    			if (mInvaderThread.getIntState()==ViewActivity.InvadersThread.STATE_PAUSE)
    				mInvaderThread.unpause();
    			else
    				mInvaderThread.pause();
    			break;
    		case MENU_START:
    			mInvaderThread.doStart();
    			break;
    		case MENU_QUIT:
    			mInvaderThread.doQuit();
    			break;
    		default:
    			handled=false;
    	}
    	return handled;
    }

  @Override 
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lunar_layout);
    
    SharedPreferences settings= this.getSharedPreferences(PREFS_NAME, 0);
    // The score list is built from the same preferences that saveScores writes back to.
    mScoresList=new HighScoresList(settings);
    
    mInvadersView=(ViewActivity)findViewById(R.id.lunar);
    // The thread comes from the view. It must be fetched before the setState and restoreState
    // calls below.
    mInvaderThread=mInvadersView.getThread();
    
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    mInvadersView.setTextView((TextView)findViewById(R.id.text));
    mInvadersView.setHighScoresList(mScoresList);
    
    if (savedInstanceState==null)
    {
      // First invocation. Just put the InvadersThread in the Ready state.
      mInvaderThread.setState(ViewActivity.InvadersThread.STATE_READY);
      Log.w(this.getClass().getName(), "SIS is null");
    }
    else
    {
      // Re-invocation (e.g. user flipped open keyboard, or rotated.)
      // Rebuild the backbone vertebra and wake up.
      mInvaderThread.restoreState(savedInstanceState);
      Log.w(this.getClass().getName(), "SIS is nonnull");
    }
    
  }
  @Override protected void onPause() {
    super.onPause();
    // Scores are saved before System.exit, because once the process ends no later callback such as
    // onStop runs. Only leaving the game screen ends the process; any other pause, such as a
    // dialog or the screen going off, pauses the game, and a tap resumes it.
    saveScores();
    if (isFinishing()) {
      System.exit(1);
    }
    mInvaderThread.pause();
  }
  @Override protected void onSaveInstanceState(Bundle outState) {
    // Have the InvadersThread save its state.
    super.onSaveInstanceState(outState);
    // super runs first, then the thread adds its own entries to the same bundle.
    mInvaderThread.saveState(outState);
    Log.w(this.getClass().getName(), "SIS called");
  }
  @Override protected void onStop() {
    super.onStop();
    saveScores();
  }
  @Override protected void onDestroy() {
    super.onDestroy();
    // A screen destroyed without ending the process, as on rotation, frees its game's sounds.
    mInvaderThread.releaseSounds();
  }
  private void saveScores()
  {
    SharedPreferences settings=getSharedPreferences(PREFS_NAME,0);
    SharedPreferences.Editor editor=settings.edit();
    // Committing the editor is left to HighScoresList.saveScores.
    mScoresList.saveScores(editor);
  }
  
  @Override
  public void onBackPressed() {
	super.onBackPressed();  
  }
}
