/*
 * Runs an arcade shooter on a SurfaceView: the view passes surface, focus and touch callbacks to
 * an inner game-loop thread that holds the game state. Each pass of the loop locks the canvas,
 * advances the world through updatePhysics only in the running mode, and redraws everything
 * through doDraw. It does this while holding the SurfaceHolder as a lock, and the thread's other
 * public entry points take the same lock. Touches start, resume or advance the game, or set a
 * point the player ship steers toward while it fires. Mode changes go through setState, which
 * posts a Bundle to a Handler that shows or hides the status TextView. So setTextView must be
 * called before the first mode change, and setHighScoresList before the first loss.
 */
package com.obsadex.fourteenth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.obsadex.level.Level;
import com.obsadex.level.Level1;
import com.obsadex.level.Level10;
import com.obsadex.level.Level2;
import com.obsadex.level.Level3;
import com.obsadex.level.Level4;
import com.obsadex.level.Level5;
import com.obsadex.level.Level6;
import com.obsadex.level.Level7;
import com.obsadex.level.Level8;
import com.obsadex.level.Level9;
import com.obsadex.object.EnemyBullet;
import com.obsadex.object.Explosion;
import com.obsadex.object.GunType;
import com.obsadex.object.Player;
import com.obsadex.object.PlayerBullet;
import com.obsadex.object.Ship;
import com.obsadex.object.Star;
import com.obsadex.powerups.Bomb;
import com.obsadex.powerups.ExtraLife;
import com.obsadex.powerups.HealthLarge;
import com.obsadex.powerups.HealthMedium;
import com.obsadex.powerups.HealthSmall;
import com.obsadex.powerups.Invincibility;
import com.obsadex.powerups.Laser;
import com.obsadex.powerups.PowerUp;
import com.obsadex.powerups.SprayFire;
import com.obsadex.scores.HighScoresList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to handle all of the game logic.
 */
public class ViewActivity extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Game loop and game state. doStart builds a new world, run repeats update and draw, and the
     * thread's public entry points synchronize on mSurfaceHolder so that lists, mode and player
     * change as a unit. The object is also reused as the Runnable of a fresh Thread when the
     * surface comes back.
     */
    class InvadersThread extends Thread {

        /**
         * Bundle key for the only value that saveState and restoreState carry.
         */
        private static final String KEY_DIFFICULTY = "mDifficulty";

        /**
         * Values held in mMode. Only STATE_RUNNING lets run call updatePhysics. In the other modes
         * the last frame is redrawn and setState shows a status text.
         */
        public static final int STATE_LOSE = 1;
        public static final int STATE_PAUSE = 2;
        public static final int STATE_READY = 3;
        public static final int STATE_RUNNING = 4;
        public static final int STATE_WIN = 5;
        public static final int STATE_LEVELUP = 6;

        /**
         * Passed to every sprite and level, and it sets the sleep per physics step: 1000 / 50 = 20
         * ms.
         */
        public static final short FRAMES_PER_SECOND = 50;
        /**
         * The health bar spans y 4 to 14, and the lives icons start at y 20 (this height plus 10).
         */
        public static final int HEALTH_BAR_HEIGHT = 10;

        /**
         * The overall drop chance in generatePowerUp.
         */
        private static final double PERCENT_WITH_POWERUPS = .1;

        /**
         * Target top-left point for the player ship, taken from the last touch. shouldMove and
         * shouldShoot are set by doTouchEvent and read on each physics step.
         */
        private double touchX, touchY;
        private boolean shouldMove = false;
        private boolean shouldShoot = false;

        /**
         * The width and height stay 1 until setSurfaceSize runs. Stars, levels and the player
         * built in doStart take whatever size is current at that moment.
         */
        private int mCanvasHeight = 1;

        private int mCanvasWidth = 1;

        /**
         * These lists are null until the first doStart, which is why doDraw checks each one for
         * null.
         */
        private List<Explosion> mExplosionsList;

        /**
         * Gets one Message per mode change, with the status string under "text" and a View
         * visibility under "viz".
         */
        private Handler mHandler;

        private Paint mLinePaint;

        private List<Star> mStarList;

        /**
         * Reused on every frame. Its right edge is 4 plus the player's health, so the bar width in
         * pixels equals the health value.
         */
        private Rect mHealthBar;

        private List<PowerUp> mPowerUpList;

        /**
         * Loop condition for run. setRunning(false) ends the loop after the current frame.
         */
        private boolean mRun = false;

        private SurfaceHolder mSurfaceHolder;

        /**
         * One of the STATE_ constants. It is written only through setState.
         */
        private int mMode;

        private int mDifficulty;

        /**
         * Time of the last player shot. Shots while a finger is held down are at least 350 ms
         * apart.
         */
        private long lastBulletTime = 0;

        /**
         * Times of the last regular wave and the last secondary wave. updatePhysics compares them
         * with now to space out waves.
         */
        private long lastWaveTime = 0;
        private long lastSecondaryWaveTime = 0;

        private Player mPlayer;
        private List<Ship> mShipList;
        private List<EnemyBullet> mEnemyBulletList;

        /**
         * now is read at the top of each updatePhysics call. A movement step runs only when
         * mLastTime <= now.
         */
        private long now;
        private long mLastTime;

        /**
         * The effect players are created once per thread and freed in releaseSounds. revivalMusic
         * is created again on each doStart.
         */
        private MediaPlayer finalCountdown1, explosion, gameOver;
        MediaPlayer revivalMusic;
        /**
         * Resource for backgrounds
         */
        private Bitmap mBackgroundImage;
        /**
         * Resource for Lives icon
         */
        Drawable livesImage;

        /**
         * Ten levels that all get the same mShipList. levelIdx runs from 0 to 9 and is shown on
         * screen as levelIdx + 1.
         */
        private List<Level> levels;
        private short levelIdx;

        /**
         * The constructor for the class that takes in the surface holder, context, and the handler.
         * @param surfaceHolder the holder for the surface we are drawing on
         * @param context the context from the main Panel
         * @param handler the handler for messages
         */
        public InvadersThread(SurfaceHolder surfaceHolder, Context context,
                              Handler handler) {
            // get handles to some important objects
            mSurfaceHolder = surfaceHolder;
            // mContext is a field of the enclosing view. The thread fills it here, and the whole
            // class uses it from then on.
            mHandler = handler;
            mContext = context;

            mHealthBar = new Rect(0, 0, 0, 0);

            // Green anti-aliased paint used for both the health bar and the score and level text.
            mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setARGB(255, 0, 255, 0);
            mLinePaint.setTextSize(16f);
            mLinePaint.setStrokeWidth(3);

            Resources res = context.getResources();
            context.getResources().getDrawable(
                    R.drawable.easy_enemy);

            // Sound players built once from raw resources. explosion is restarted on every kill
            // and gameOver plays on a loss.
            finalCountdown1 = MediaPlayer.create(mContext, R.raw.final_countdown_smaller_softer);
            finalCountdown1.setLooping(true);
            explosion = MediaPlayer.create(mContext, R.raw.cheapboom_loud);
            gameOver = MediaPlayer.create(mContext, R.raw.gameover);

            // cache handles to our key sprites & other drawables
            mBackgroundImage = BitmapFactory.decodeResource(res,
                    R.drawable.earthrise);

            // Default difficulty until setDifficulty or restoreState changes it.
            mDifficulty = DIFFICULTY_MEDIUM;
        }

        /**
         * Starts the game. Resets the level index back to zero and restarts player lives.
         */
        public void doStart() {
            // Held for the whole rebuild so the loop never draws or updates half-built lists.
            // Resetting both wave timers means the first wave comes 2 or 3 seconds after the
            // start.
            synchronized (mSurfaceHolder) {
                lastWaveTime = System.currentTimeMillis();
                lastSecondaryWaveTime = System.currentTimeMillis();
                if (mDifficulty == DIFFICULTY_EASY) {
                }

                // Clears the enclosing view's flag, so kills in the new game score again.
                hasDiedOnNine = false;
                // Fresh lists drop every object of the previous game. The same ship list is handed
                // to each level and to the player.
                mShipList = new LinkedList<>();

                mPowerUpList = new LinkedList<>();
                mEnemyBulletList = new LinkedList<>();
                mExplosionsList = new LinkedList<>();
                mStarList = new LinkedList<>();

                // Creates 150 stars sized to the current canvas.
                for (int i = 0; i < 150; i++) {
                    mStarList.add(new Star(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND));
                }

                // A restart frees the previous game's music before the new tracks are made.
                releaseMusic();
                revivalMusic = MediaPlayer.create(mContext,R.raw.dream_on);
                // Every game starts on the first level.
                levelIdx = 0;

                levels = new ArrayList<>(10);
                levels.add(new Level1(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level2(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level3(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level4(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level5(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level6(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level7(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level8(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level9(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));
                levels.add(new Level10(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND, mShipList));

                // Puts mLastTime 100 ms in the future, so the first movement step waits at least
                // that long after the start.
                mLastTime = System.currentTimeMillis() + 100;
                // Goes to running mode before mPlayer is replaced. The running branch of setState
                // hides the status text and does not read mPlayer.
                setState(STATE_RUNNING);
                // The x position is half the canvas width minus half the player's height. For
                // example, a 480 px wide canvas and a 40 px tall ship give x = 220. The y position
                // is 75 px above the bottom edge.
                mPlayer = new Player(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND,
                        DIFFICULTY_HARD, mShipList);
                mPlayer.setXCoord(mCanvasWidth / 2 - mPlayer.getHeight() / 2);
                mPlayer.setYCoord(mCanvasHeight - 75);
                // Starts the music of level one. doTouchEvent swaps tracks on each later level
                // change.
                levels.get(levelIdx).getMediaPlayer().start();

                // We fetch the Resource of Lives icon here
                livesImage = mContext.getResources().getDrawable(R.drawable.lives_icon);
            }
        }

        /**
         * Stops the game.
         */
        public void doQuit() {
            // Ends the whole process at once, so no sound is released and no state is saved.
            System.exit(0);
        }

        /**
         * Frees every sound of the game, once its screen is gone for good.
         */
        public void releaseSounds() {
            // After this call all three effect players and the current game's music players are
            // released and can't be played again.
            synchronized (mSurfaceHolder) {
                finalCountdown1.release();
                explosion.release();
                gameOver.release();
                releaseMusic();
            }
        }

        /**
         * Frees the level tracks and the revival track of the last started game, if there is one.
         */
        private void releaseMusic() {
            // levels is null before the first doStart, so nothing is released then. revivalMusic
            // is created in the same doStart that fills levels, so it exists whenever levels does.
            if (levels != null) {
                for (Level level : levels) {
                    level.getMediaPlayer().release();
                }
                revivalMusic.release();
            }
        }

        /**
         * Pauses the physics update & animation.
         */
        public void pause() {
            // Only a running game is paused. Ready, lose, win and level-up screens keep their own
            // text.
            synchronized (mSurfaceHolder) {
                if (mMode == STATE_RUNNING) {
                    setState(STATE_PAUSE);
                }
            }
        }

        /**
         * Restores game state from the indicated Bundle. Typically called when
         * the Activity is being restored after having been previously
         * destroyed.
         *
         * @param savedState Bundle containing the game state
         */
        public synchronized void restoreState(Bundle savedState) {
            // Always ends in pause mode and restores only the difficulty. If mPlayer is still
            // null, the next unpause starts a fresh game.
            synchronized (mSurfaceHolder) {
                setState(STATE_PAUSE);

                mDifficulty = savedState.getInt(KEY_DIFFICULTY);

            }
        }

        @Override
        public void run() {
            // Each pass locks the canvas, steps the physics if running, draws, then posts the
            // frame. Pacing comes only from the sleep inside updatePhysics, so passes in the other
            // modes run back to back.
            while (mRun) {
                Canvas c = null;
                try {
                    // A null dirty rect locks the whole surface for redrawing.
                    c = mSurfaceHolder.lockCanvas(null);
                    synchronized (mSurfaceHolder) {
                        if (mMode == STATE_RUNNING) {
                            updatePhysics();
                        }
                        doDraw(c);
                    }
                } finally {
                    // do this in a finally so that if an exception is thrown
                    // during the above, we don't leave the Surface in an
                    // inconsistent state
                    if (c != null) {
                        mSurfaceHolder.unlockCanvasAndPost(c);
                    }
                }
            }
        }

        /**
         * Dump game state to the provided Bundle. Typically called when the
         * Activity is being suspended.
         *
         * @return Bundle with this view's state
         */
        public Bundle saveState(Bundle map) {
            // Only the difficulty is written. A null map is passed through and returned as null.
            synchronized (mSurfaceHolder) {
                if (map != null) {
                    map.putInt(KEY_DIFFICULTY, mDifficulty);

                }
            }
            return map;
        }

        /**
         * Sets the current difficulty.
         *
         * @param difficulty
         */
        public void setDifficulty(int difficulty) {
            synchronized (mSurfaceHolder) {
                mDifficulty = difficulty;
            }
        }

        /**
         * Set if the game loop should be running. The actual work of the game
         * loop is done in the run method. Setting it to false will make the
         * loop exit.
         *
         * @param b true to run, false to shut down
         */
        public void setRunning(boolean b) {
            // surfaceDestroyed sets this to false and then joins the thread that runs the loop.
            mRun = b;
        }

        /**
         * Sets the game mode. That is, whether we are running, paused, win, loss, etc.
         *
         * @param mode
         */
        public void setState(int mode) {
            // Delegates with no message. The nested synchronized is fine because Java monitors are
            // re-entrant.
            synchronized (mSurfaceHolder) {

                setState(mode, null);
            }
        }

        /**
         * Sets the state of the game, message is displayed to the user telling them of their score
         *
         * @param mode the game mode. That is, whether we are running, paused, win, loss, etc.
         * @param message
         */
        public void setState(int mode, CharSequence message) {
            synchronized (mSurfaceHolder) {
                // mMode is stored before the message is built, so every branch below reads the new
                // mode.
                mMode = mode;

                // Running hides the status view with an empty text.
                if (mMode == STATE_RUNNING) {
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    b.putInt("viz", View.INVISIBLE);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                } else {
                    // Every other mode builds a string and shows it.
                    Resources res = mContext.getResources();
                    CharSequence str = "";
                    if (mMode == STATE_READY)
                        str = "Touch anywhere on the screen and play the game";
                    else if (mMode == STATE_PAUSE)
                        str = res.getText(R.string.mode_pause);
                    else if (mMode == STATE_LEVELUP) {
                        // updatePhysics has already raised levelIdx when a level is won, so
                        // levelIdx 1 means the first level was just finished. Values 1 to 7 each
                        // pick a fixed line.
                        if (levelIdx == 1)
                            str = "monsters can't defeat you..you can reach on your goal.. go ahead";
                        else if (levelIdx == 2)
                            str = "Be brave.you should have to kill all the monsters";
                        else if (levelIdx == 3)
                            str = "go ahead, you are sniper..kill all the zombies";
                        else if (levelIdx == 4)
                            str = "kill the zombies leader";
                        else if (levelIdx == 5)
                            str = "zombies can't defeat you. snipe all the zombies";

                        else if (levelIdx == 6)
                            str = "Wooow you reached on 7th level. be brave and go ahead";
                        else if (levelIdx == 7)
                            str = "great..";
                        else if ((levelIdx >= 8) && (!mPlayer.isAlive())) {

                            // Death on level 9 or 10 (levelIdx 8 or more) comes here from
                            // updatePhysics. The level track stops, revivalMusic loops, and a new
                            // Player replaces the dead one at the same spot. The new player is
                            // then given the old score, so a score of 1200 is added to it.
                            levels.get(levelIdx).getMediaPlayer().stop();
                            revivalMusic.setLooping(true);
                            revivalMusic.start();
                            str = "keep killing zombies";
                            double x = mPlayer.getXCoord();
                            double y = mPlayer.getYCoord();
                            int score = mPlayer.getScore();
                            mPlayer = new Player(mContext, mCanvasWidth, mCanvasHeight, FRAMES_PER_SECOND,
                                    DIFFICULTY_EASY, mShipList);
                            mPlayer.setXCoord(x);
                            mPlayer.setYCoord(y);
                            mPlayer.addScore(score);
                        } else if ((levelIdx == 8) && (mPlayer.isAlive()))
                            str = "The only thing that's missing is zombies leader";
                        else
                            str = "\"Foolish monsters! Don't think we can be defeated so easily...\"";

                    } else if (mMode == STATE_LOSE) {
                        // Text for a loss comes from a string resource. Text for a win shows the
                        // final score.
                        str = res.getText(R.string.mode_lose);
                    } else if (mMode == STATE_WIN) {
                        str = "Your high score is: " + mPlayer.getScore();
                    }
                    // A caller's message goes on its own line above the mode text.
                    if (message != null) {
                        str = message + "\n" + str;
                    }

                    // Every mode except running makes the status view visible with the built text.
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("text", str.toString());
                    b.putInt("viz", View.VISIBLE);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        }

        /* Callback invoked when the surface dimensions change. */
        public void setSurfaceSize(int width, int height) {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder) {
                // Width and height change together under the lock, because stars, levels and draw
                // positions read them.
                mCanvasWidth = width;
                mCanvasHeight = height;

                // The scaled bitmap replaces the previous one, so each resize scales the last
                // scaled image to exactly the new surface size.
                mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, width,
                        height, true);
            }
        }

        /**
         * Resumes from a pause.
         */
        public void unpause() {
            // For a paused game this resets the movement delay and goes back to running.
            synchronized (mSurfaceHolder) {
                // A screen restored from saved state holds no game yet, so resuming starts one.
                if (mPlayer == null) {
                    // doStart already sets running mode, so this returns early.
                    doStart();
                    return;
                }
                // Same 100 ms grace as doStart, so a long pause does not count as elapsed frame
                // time.
                mLastTime = System.currentTimeMillis() + 100;
            }
            // Called outside the block because setState takes the lock itself.
            setState(STATE_RUNNING);
        }

        /**
         * Only ACTION_DOWN starts, resumes or advances the game. While running, down and move
         * events steer and any other action stops steering and firing. It returns false only for
         * events that none of these cases use.
         */
        boolean doTouchEvent(MotionEvent event) {
            boolean okStart = false;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                okStart = true;
            }
            synchronized (mSurfaceHolder) {
                // A touch on the ready, lose or win screen always starts a new game from level
                // one.
                if (okStart
                        && (mMode == STATE_READY || mMode == STATE_LOSE || mMode == STATE_WIN)) {
                    doStart();
                    return true;
                } else if (mMode == STATE_PAUSE && okStart) {
                    unpause();
                    return true;
                } else if (mMode == STATE_LEVELUP && okStart) {
                    unpause();
                    levels.get(levelIdx - 1).getMediaPlayer().stop();
                    levels.get(levelIdx).getMediaPlayer().start();
                    if (levelIdx == 9)
                        revivalMusic.stop();
                    return true;
                } else if (mMode == STATE_RUNNING) {

                    // Raw screen coordinates are moved left by half the ship's width and up by 2.2
                    // ship heights. For example, a touch at (300, 600) with a 40 by 50 ship gives
                    // the target (280, 490), so the ship sits above the finger.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A dead player neither steers nor fires.
                        shouldMove = mPlayer.isAlive();
                        touchX = event.getRawX() - .5 * mPlayer.getWidth();
                        touchY = event.getRawY() - 2.2 * mPlayer.getHeight();
                        shouldShoot = mPlayer.isAlive();
                    } else {
                        shouldMove = false;
                        shouldShoot = false;
                    }
                    return true;
                }
            }

            return false;
        }

        /**
         * Draw order sets layering: background, ships, stars, enemy bullets, power-ups,
         * explosions, then the health bar, player and its bullets, lives and text on top. Null
         * checks cover frames drawn before the first doStart.
         */
        private void doDraw(Canvas canvas) {

            canvas.drawBitmap(mBackgroundImage, 0, 0, null);

            if (mShipList != null) {
                Iterator<Ship> shipIter = mShipList.iterator();
                while (shipIter.hasNext()) {
                    shipIter.next().draw(canvas);
                }
            }

            if (mStarList != null) {
                Iterator<Star> starIter = mStarList.iterator();
                while (starIter.hasNext()) {
                    starIter.next().draw(canvas);
                }
            }

            if (mEnemyBulletList != null) {
                Iterator<EnemyBullet> bulletIter = mEnemyBulletList.iterator();
                while (bulletIter.hasNext()) {
                    bulletIter.next().draw(canvas);
                }
            }

            if (mPowerUpList != null) {
                Iterator<PowerUp> powersIter = mPowerUpList.iterator();
                while (powersIter.hasNext()) {
                    powersIter.next().draw(canvas);
                }
            }

            if (mExplosionsList != null) {
                Iterator<Explosion> exploIter = mExplosionsList.iterator();
                while (exploIter.hasNext()) {
                    exploIter.next().draw(canvas);
                }
            }

            if (mPlayer != null) {
                // Health maps one to one to pixels. Health 100 gives the rectangle (4, 4, 104,
                // 14).
                int healthWidth = mPlayer.getHealth();

                mHealthBar.set(4, 4, healthWidth + 4, HEALTH_BAR_HEIGHT + 4);
                canvas.drawRect(mHealthBar, mLinePaint);

                mPlayer.draw(canvas);
                if (mPlayer.getBulletList() != null) {
                    Iterator<PlayerBullet> bulletIter = mPlayer.getBulletList()
                            .iterator();
                    while (bulletIter.hasNext()) {
                        bulletIter.next().draw(canvas);
                    }
                }
            }

            // Draws one icon fewer than getNumberOfLives, so the life in play is not shown. With 3
            // lives, two icons are drawn at x 0 and x iconWidth.
            if (mPlayer != null) {
                // Draw the Lives in the upper left, below the health bar
                int livesWidth = livesImage.getIntrinsicWidth();
                int livesHeight = livesImage.getIntrinsicHeight();
                for (int i = 0; i < mPlayer.getNumberOfLives() - 1; i++) {
                    livesImage.setBounds(i * livesWidth, HEALTH_BAR_HEIGHT + 10,
                            i * livesWidth + livesWidth, HEALTH_BAR_HEIGHT + 10
                                    + livesHeight);
                    livesImage.draw(canvas);
                }
            }

            if (mPlayer != null) {
                // Draws the Score in the upper right
                canvas.drawText("Score: " + mPlayer.getScore(), mCanvasWidth - 100,
                        20, mLinePaint);
                canvas.drawText("Level: " + (this.levelIdx + 1), mCanvasWidth - 100,
                        40, mLinePaint);
            }

        }

        /**
         * Runs only in running mode, under the holder lock. It first checks for death and level
         * completion, then does one movement step if mLastTime allows it. A mode change made here
         * takes effect on the next pass of run.
         */
        private void updatePhysics() {

            now = System.currentTimeMillis();

            // A death before level 9 records the score, shows the loss and plays its sound. A
            // death on level 9 or 10 goes through setState(STATE_LEVELUP), which revives the
            // player, and sets hasDiedOnNine.
            if (!mPlayer.isAlive()) {
                if (this.levelIdx >= 8) {

                    setState(STATE_LEVELUP);
                    hasDiedOnNine = true;

                } else {
                    mScoresList.add(mPlayer.getScore());
                    setState(STATE_LOSE);
                    gameOver.start();
                }
            }
            // While hasDiedOnNine is set, every step on level 9 or 10 keeps the player invincible
            // with spray fire. Only doStart clears the flag.
            if ((this.levelIdx >= 8) && (hasDiedOnNine)) {
                mPlayer.setInvincible();
                mPlayer.setGunType(GunType.SPRAY);
            }

            // A level ends only when no ships are left, the player lives, the level reports beaten
            // and the last explosion has finished its animation.
            if (mShipList.isEmpty() && mPlayer.isAlive()
                    && levels.get(levelIdx).isBeaten()
                    && mExplosionsList.isEmpty()) {

                // The tenth level ends the game as a win. Earlier levels raise levelIdx before
                // setState, so the level-up text matches the next level, and leftover bullets are
                // cleared.
                if (levelIdx == levels.size() - 1) {
                    setState(STATE_WIN);
                } else {
                    levelIdx++;
                    setState(STATE_LEVELUP);
                    mEnemyBulletList.clear();
                    mPlayer.getBulletList().clear();

                }
            }
            // After start or resume, mLastTime is in the future and this step is skipped. After
            // that, mLastTime = now lets every later call through.
            if (mLastTime <= now) {

                // The sleep is 1000 / 50 = 20 ms, taken while the holder lock is held, so touches
                // and mode changes from other threads wait for it.
                final short msPerFrame = (short) ((1 / (double) FRAMES_PER_SECOND) * 1000);

                try {
                    sleep(msPerFrame);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // cos(acos(dx/d)) is dx/d and sin(asin(dy/d)) is dy/d, so the speeds come down to
                // a quarter of the gap on each axis. For example, dx = 40 and dy = -20 give speeds
                // 10 and -5.
                if (shouldMove) {
                    double differenceX = touchX - mPlayer.getXCoord();
                    double differenceY = touchY - mPlayer.getYCoord();
                    double distance = Math.sqrt(Math.pow(differenceX, 2)
                            + Math.pow(differenceY, 2));
                    double theta1 = Math.acos(differenceX / distance);
                    double theta2 = Math.asin(differenceY / distance);

                    mPlayer.setXSpeed((distance / 4) * Math.cos(theta1));

                    mPlayer.setYSpeed((distance / 4) * Math.sin(theta2));

                } else {
                    mPlayer.setXSpeed(0);
                    mPlayer.setYSpeed(0);
                }

                // Holding a finger down fires at most one shot every 350 ms.
                if (shouldShoot && (now - lastBulletTime) >= 350) {
                    mPlayer.playerShoot();
                    lastBulletTime = now;
                }
                mLastTime = now;

                Iterator<Ship> shipIter = mShipList.iterator();
                Iterator<PlayerBullet> bulletIter = mPlayer.getBulletList()
                        .iterator();

                // Ships that stop being alive after moving are removed with no score, explosion or
                // power-up. Each living ship's returned bullets join the shared enemy list.
                while (shipIter.hasNext()) {
                    Ship nextOb = shipIter.next();
                    nextOb.move();
                    if (!nextOb.isAlive()) {
                        shipIter.remove();
                    } else {
                        List<EnemyBullet> bullets = nextOb.shoot();
                        if (bullets != null) {
                            mEnemyBulletList.addAll(bullets);
                        }
                    }
                }

                // Stars move and are dropped once dead. This method adds no new stars, so only the
                // 150 from doStart are ever drawn.
                Iterator<Star> starIter = mStarList.iterator();

                while (starIter.hasNext()) {
                    Star nextOb = starIter.next();
                    nextOb.move();
                    if (!nextOb.isAlive()) {
                        starIter.remove();
                    }
                }

                if (mPlayer != null) {
                    mPlayer.move();
                    // shootLaser returns a destroyed ship or null. A laser kill gets a power-up
                    // roll, a sound and an explosion, but this path adds no score.
                    Ship laserDestroyed = mPlayer.shootLaser();
                    if (laserDestroyed != null) {
                        generatePowerUp(laserDestroyed.getXCoord(),
                                laserDestroyed.getYCoord());
                        explosion.start();
                        mExplosionsList.add(new Explosion(mContext, mCanvasWidth,
                                mCanvasHeight, FRAMES_PER_SECOND,
                                laserDestroyed));
                    }
                }

                // On levels 1 to 5 a wave comes every 2 s, as the next regular wave until the
                // level is beaten and as the boss wave after that.
                if (this.levelIdx < 5) {

                    if ((now - lastWaveTime) >= 2000) {
                        if (!levels.get(levelIdx).isBeaten()) {
                            levels.get(levelIdx).getNextWave();
                        } else {
                            levels.get(levelIdx).getBossWave();
                        }

                        lastWaveTime = now;
                    }
                } else {
                    // From level 6 on, the main wave interval is 3 s. A secondary wave also comes
                    // every 10 s until the level is beaten.
                    if ((now - lastWaveTime) >= 3000) {
                        if (!levels.get(levelIdx).isBeaten()) {
                            levels.get(levelIdx).getNextWave();
                        } else {
                            levels.get(levelIdx).getBossWave();
                        }
                        lastWaveTime = now;
                    }

                    if ((now - lastSecondaryWaveTime) >= (10 * 1000)) {

                        if (!levels.get(levelIdx).isBeaten()) {
                            levels.get(levelIdx).getSecondaryWave();
                        }
                        lastSecondaryWaveTime = now;
                    }
                }

                // Player bullets advance, and dead ones are removed.
                while (bulletIter.hasNext()) {
                    PlayerBullet nextB = bulletIter.next();
                    nextB.move();
                    if (!nextB.isAlive()) {
                        bulletIter.remove();
                    }
                }

                Iterator<EnemyBullet> enemyBulletIter = mEnemyBulletList
                        .iterator();

                while (enemyBulletIter.hasNext()) {
                    EnemyBullet bullet = enemyBulletIter.next();
                    bullet.move();

                    // The player's position is read before takeHit and handed to the explosion.
                    // When takeHit returns true the explosion is placed at the player, otherwise
                    // it is a bullet-sized one.
                    if (mPlayer.collides(bullet)) {
                        bullet.kill();
                        double tempX = mPlayer.getXCoord();
                        double tempY = mPlayer.getYCoord();
                        if (mPlayer.takeHit()) {
                            mExplosionsList.add(new Explosion(mContext,
                                    mCanvasWidth, mCanvasHeight,
                                    FRAMES_PER_SECOND, mPlayer, tempX, tempY));
                        } else {
                            mExplosionsList.add(new Explosion(mContext,
                                    mCanvasWidth, mCanvasHeight,
                                    FRAMES_PER_SECOND, bullet));
                        }
                    }

                    // Bullets killed by a hit above are removed in the same pass.
                    if (!bullet.isAlive()) {
                        enemyBulletIter.remove();
                    }
                }

                // Second pass over the ships, which handles ship-to-player and bullet-to-ship
                // collisions after everything has moved.
                shipIter = mShipList.iterator();
                while (shipIter.hasNext()) {
                    Ship nextShip = shipIter.next();

                    if (nextShip.collides(mPlayer)) {

                        // An invincible player survives a ramming, but a non-boss ship still dies
                        // on contact, with no score and no power-up.
                        if (!mPlayer.isInvincible()) {
                            mPlayer.kill();
                            mExplosionsList.add(new Explosion(mContext,
                                    mCanvasWidth, mCanvasHeight,
                                    FRAMES_PER_SECOND, mPlayer));
                        }
                        if (!nextShip.isBoss()) {
                            nextShip.kill();
                            mExplosionsList.add(new Explosion(mContext,
                                    mCanvasWidth, mCanvasHeight,
                                    FRAMES_PER_SECOND, nextShip));
                            shipIter.remove();
                            explosion.start();
                            // Skips the bullet check for a ship that has already been removed from
                            // the list.
                            continue;

                        } else if (!mPlayer.isInvincible() && nextShip.isBoss()) {
                            explosion.start();
                        }
                    }

                    // The first bullet that hits this ship is removed and the ship takes one hit,
                    // so a ship takes at most one bullet per frame.
                    bulletIter = mPlayer.getBulletList().iterator();
                    while (bulletIter.hasNext()) {
                        PlayerBullet nextBullet = bulletIter.next();
                        if (nextShip.collides(nextBullet)) {
                            bulletIter.remove();
                            nextShip.takeHit();
                            if (!nextShip.isAlive()) {
                                // Kills give no score after a death on level 9 or 10.
                                if (!hasDiedOnNine) // prevent farming after
                                    // death
                                    mPlayer.addScore(nextShip.getPointValue());
                                shipIter.remove();
                                explosion.start();
                                mExplosionsList.add(new Explosion(mContext,
                                        mCanvasWidth, mCanvasHeight,
                                        FRAMES_PER_SECOND, nextShip));
                                generatePowerUp(nextShip.getXCoord(),
                                        nextShip.getYCoord());
                                break;
                            } else {
                                mExplosionsList.add(new Explosion(mContext,
                                        mCanvasWidth, mCanvasHeight,
                                        FRAMES_PER_SECOND, nextBullet));
                                break;
                            }
                        }
                    }
                }

                // Power-ups move and are applied and removed only on contact with the player.
                Iterator<PowerUp> powerIter = mPowerUpList.iterator();
                PowerUp current;
                while (powerIter.hasNext()) {
                    current = powerIter.next();
                    current.move();
                    if (current.collides(mPlayer)) {
                        current.doAction(mPlayer);
                        powerIter.remove();
                    }
                }

                // Explosions advance until they finish. Level completion waits for this list to be
                // empty.
                Iterator<Explosion> exploIter = mExplosionsList.iterator();
                while (exploIter.hasNext()) {
                    Explosion nextExplo = exploIter.next();
                    nextExplo.move();
                    if (!nextExplo.isAlive()) {
                        exploIter.remove();
                    }
                }
            }
        }

        /**
         * Randomly creates a power up based on preset probabilities.
         *
         * @param x The x-coordinate of the explosion from which the power up may (or may not) emanate.
         * @param y The y-coordinate of the explosion from which the power up may (or may not) emanate.
         */
        public void generatePowerUp(double x, double y) {
            // x is clamped to the range 0 to width minus 27 so the pickup stays on screen. For
            // example, a width of 480 and x 470 give x 453. y is not clamped.
            if (x < 0) {
                x = 0;
            }
            if ((x + 27) > mCanvasWidth) {
                x = mCanvasWidth - 27;
            }

            // About one roll in ten passes. The second random number then walks a running sum of
            // the PROB_ constants, and the first range it falls in picks the type. If the
            // constants add up to less than 1, the remaining range drops nothing.
            if (Math.random() <= PERCENT_WITH_POWERUPS) { // ten percent chance
                // that an explosion
                // leaves a powerup
                double random = Math.random();
                double sum = 0;
                sum += PowerUp.PROB_HEALTH_LARGE;
                if (random <= sum) {
                    mPowerUpList.add(new HealthLarge(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_HEALTH_MED)) {
                    mPowerUpList.add(new HealthMedium(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_HEALTH_SM)) {
                    mPowerUpList.add(new HealthSmall(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_INVINCE)) {
                    mPowerUpList.add(new Invincibility(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_EXTRA)) {
                    mPowerUpList.add(new ExtraLife(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_LASER)) {
                    mPowerUpList.add(new Laser(mContext, mCanvasWidth,
                            mCanvasHeight, FRAMES_PER_SECOND, x, y));
                } else if (random <= (sum += PowerUp.PROB_SPRAY)) {
                    // Spray fire only drops from level 6 on. Before that, its share of the roll
                    // drops nothing.
                    if (levelIdx > 4) {
                        mPowerUpList.add(new SprayFire(mContext, mCanvasWidth,
                                mCanvasHeight, FRAMES_PER_SECOND, x, y));
                    }
                } else if (random <= (sum += PowerUp.PROB_BOMB)) {
                    // Bomb gets the explosion list, unlike every other pickup.
                    mPowerUpList.add(new Bomb(mContext, mCanvasWidth, mCanvasHeight,
                            FRAMES_PER_SECOND, x, y, mExplosionsList));
                }
            }
        }

        /**
         * Returns the current mode as one of the STATE_ constants.
         */
        public int getIntState() {
            return mMode;
        }
    }

    /**
     * The one game thread of this view, created in the constructor and kept across surface
     * changes.
     */
    private InvadersThread thread;
    /**
     * The Thread that runs the game loop on the current surface.
     */
    private Thread runner;
    /**
     * Written by the Handler on every mode change, so it must be set before the game starts.
     */
    private TextView mStatusText;
    private Context mContext;
    /**
     * Gets the score on a loss before level 9.
     */
    private HighScoresList mScoresList;

    /**
     * Set by updatePhysics when the player dies on level 9 or 10, and cleared by doStart.
     */
    public boolean hasDiedOnNine = false;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus pauses a running game. Gaining focus does nothing, and a touch resumes.
        if (!hasWindowFocus) {
            thread.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The thread decides whether the event was used.
        return thread.doTouchEvent(event);
    }

    /**
     * Difficulty codes stored in the thread's int mDifficulty and kept in its Bundle.
     */
    public static final byte DIFFICULTY_EASY = 0;

    public static final byte DIFFICULTY_HARD = 1;

    public static final byte DIFFICULTY_MEDIUM = 2;

    /**
     * Registers this view for its own surface callbacks.
     */
    public ViewActivity(Context context, AttributeSet attrs) {
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // The no-argument Handler binds to the Looper of the thread running the constructor.
        // Messages posted from the game thread therefore update the TextView on that thread.
        thread = new InvadersThread(holder, context, new Handler() {
            @Override
            public void handleMessage(Message m) {
                mStatusText.setVisibility(m.getData().getInt("viz"));
                mStatusText.setText(m.getData().getString("text"));
            }
        });

        // Makes the view focusable, so it gets the focus changes that pause the game.
        setFocusable(true);
    }

    public void setHighScoresList(HighScoresList scores) {
        mScoresList = scores;
    }

    public InvadersThread getThread() {
        return thread;
    }

    public void setTextView(TextView textView) {
        mStatusText = textView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Passes every new surface size on to the thread, which rescales the background.
        thread.setSurfaceSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mRun must be true before the start, or run would exit at once.
        thread.setRunning(true);
        // A Thread starts only once, so when the surface is created again the same game loop runs
        // on a new Thread and the game keeps its state.
        runner = thread.getState() == Thread.State.NEW ? thread : new Thread(thread);
        runner.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and blocks until it ends, retrying join after each interrupt. Once this
        // returns, no thread draws to the surface being destroyed.
        boolean retry = true;
        thread.setRunning(false);
        while (retry) {
            try {
                runner.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }
}
