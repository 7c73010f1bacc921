/*
 * The player's ship moves by its speeds, loses health to enemy bullets, and spends lives,
 * respawning briefly invincible. Its score raises max health at thresholds. It fires bullets into
 * its own list, or a timed laser at a random ship from the shared enemy list. Its sprite tracks
 * its state: the invincible sprite while invincibility lasts, then the damaged or normal one
 * according to the damaged flag.
 */
package com.obsadex.object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsadex.fourteenth.R;
import com.obsadex.fourteenth.ViewActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Player extends GameObject {
    private final static byte SECONDS_OF_INVINCIBILITY = 7;
    private static final byte SECONDS_AFTER_DEATH = 1;
    /**
     * With the starting 80 health, eight hits use up a life.
     */
    private static final short ENEMY_BULLET_DAMAGE = 10;
    private static final short LASER_DAMAGE = 6;
    private static final byte MAX_NUMBER_OF_LIVES = 10;
    /**
     * At 30 fps these give a laser interval of 30 calls and a beam drawn for 3.
     */
    private static final float LASER_SHOTS_PER_SECOND = 1.0f;
    private static final float LASER_SECONDS_ON_SCREEN = 0.1f;
    private static Random rand = new Random();
    private boolean invincible;
    private int movesOfInvince = 0;
    /**
     * Each crossing adds 20 to max health and refills it; scoreThresholdIndex points at the next
     * one to reach.
     */
    private final int[] SCORE_THRESHOLDS = {25000, 35000, 45000, 70000};
    private byte scoreThresholdIndex;
    private byte numberOfLives;
    private short maxHealth;
    private short health;
    private int score;
    /**
     * The same list passed to the constructor, not a copy; shootLaser picks its targets from it.
     */
    private List<Ship> shipList;
    private GunType gunType;
    private List<PlayerBullet> bulletList;
    private Paint laserPaint, laserBg;
    private boolean laser;
    private double turnsTillNextLaser;
    private double laserFramesLeftOnScreen;
    private final double laserInterval, laserFramesOnScreen;
    private boolean damaged;
    private Ship laserTarget;

    public Player(Context context, int screenWidth, int screenHeight,
                  short framesPerSecond, byte difficulty, List<Ship> shipList) {
        super(context, screenWidth, screenHeight, framesPerSecond,
                R.drawable.player_android);

        this.xSpeed = 0;
        this.ySpeed = 0;
        // Position stays at 0, 0 until set, and bounds are set now so draw works before the first
        // move.
        resetBounds();

        // Easy gives 7 lives, medium 5, and any other value, hard included, 3.
        if (difficulty == ViewActivity.DIFFICULTY_EASY)
            numberOfLives = 7;
        else if (difficulty == ViewActivity.DIFFICULTY_MEDIUM)
            numberOfLives = 5;
        else
            numberOfLives = 3;

        this.maxHealth = 80;
        this.health = maxHealth;
        this.score = 0;
        this.shipList = shipList;
        this.gunType = GunType.BASIC;
        this.bulletList = new LinkedList<PlayerBullet>();
        this.damaged = false;

        this.laserPaint = new Paint();
        laserPaint.setAntiAlias(true);
        // Half-transparent blue 5 px beam, drawn over a 7 px half-transparent white line.
        laserPaint.setARGB(128, 0, 75, 205);
        laserPaint.setStrokeWidth(5);

        this.laserBg = new Paint();
        laserBg.setAntiAlias(true);
        laserBg.setARGB(128, 255, 255, 255);
        laserBg.setStrokeWidth(7);

        this.laser = false;
        this.laserInterval = framesPerSecond / LASER_SHOTS_PER_SECOND;
        this.laserFramesOnScreen = framesPerSecond * LASER_SECONDS_ON_SCREEN;
        this.scoreThresholdIndex = 0;
    }

    @Override
    public void move() {
        xCoord += xSpeed;
        yCoord += ySpeed;
        resetBounds();
        // When the countdown reaches zero, the sprite goes back to damaged or normal according to
        // the damaged flag.
        if (invincible) {
            if (movesOfInvince > 0) {
                --movesOfInvince;
            } else {
                invincible = false;
                if (damaged) {
                    image = context.getResources().getDrawable(
                            R.drawable.damaged_android);
                } else {
                    image = context.getResources().getDrawable(
                            R.drawable.player_android);
                }
            }
        }

    }

    public boolean takeHit() {
        boolean dead = false;
        // Hits are ignored while invincible. From 80, the sixth hit leaves 20, at or under 30%
        // (24), and shows the damaged sprite; the eighth reaches 0 and costs a life. true means a
        // life was lost.
        if (!isInvincible()) {
            health -= ENEMY_BULLET_DAMAGE;
            if (health <= 0) {
                kill();
                dead = true;
            } else if (health <= 0.3 * this.maxHealth) {
                image = context.getResources().getDrawable(
                        R.drawable.damaged_android);
                damaged = true;
                resetBounds();
            }
        }
        return dead;
    }

    @Override
    public void kill() {
        // Does nothing while invincible. Losing the last life sets alive false and health 0.
        // Otherwise the player respawns 20 px above the bottom edge with x unchanged, full health,
        // the BASIC gun, no laser and one second of invincibility.
        if (!isInvincible()) {
            --numberOfLives;
            if (numberOfLives <= 0) {
                alive = false;
                health = 0;
            } else {
                health = maxHealth;
                gunType = GunType.BASIC;
                laser = false;
                if (damaged) {
                    image = context.getResources().getDrawable(
                            R.drawable.player_android);
                    // Clearing damaged makes move restore the normal sprite when invincibility
                    // ends, since setInvincible shows the invincible one meanwhile.
                    damaged = !damaged;
                }
                yCoord = screenHeight - height - 20;
                setInvincible(SECONDS_AFTER_DEATH);
            }
        }
    }

    public byte getNumberOfLives() {
        return numberOfLives;
    }

    public void setNumberOfLives(byte numberOfLives) {
        // Unlike addLife, this does not cap at MAX_NUMBER_OF_LIVES.
        if (numberOfLives < 0)
            throw new IllegalArgumentException(
                    "Number of Lives cannot be negative");
        else
            this.numberOfLives = numberOfLives;
    }

    public boolean isInvincible() {
        return invincible;
    }

    public void setInvincible(int seconds) {
        invincible = true;
        // Replaces any countdown left instead of adding to it; 30 fps for SECONDS_OF_INVINCIBILITY
        // gives 210 frames.
        this.movesOfInvince = framesPerSecond * seconds;
        image = context.getResources().getDrawable(R.drawable.invincible_android);
    }

    public void setInvincible() {
        setInvincible(SECONDS_OF_INVINCIBILITY);
    }

    public short getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(short maxHealth) {
        if (maxHealth < 0) {
            throw new IllegalArgumentException(
                    "Max health cannot be less than 0.");
        }
        this.maxHealth = maxHealth;
    }

    public void setHealth(short health) {
        if (health < 0) {
            throw new IllegalArgumentException(
                    "Should not set health to a negative value.");
        }
        // The value is clamped to maxHealth. The normal sprite returns once the requested value is
        // above a quarter of the maximum, which is more than 20 with max 80.
        this.health = (health <= maxHealth) ? health : maxHealth;
        if (damaged && health > 0.25 * maxHealth) {
            image = context.getResources().getDrawable(R.drawable.player_android);
            damaged = !damaged;
        }
    }

    public void addLife() {
        if (numberOfLives < MAX_NUMBER_OF_LIVES)
            ++numberOfLives;
    }

    public boolean addScore(int points) {
        score += points;
        boolean thresholdReached = false;
        // At most one threshold is taken per call. A jump from 0 to 40000 passes only 25000, and
        // 35000 is taken on the next call. Starting from 80, all four thresholds give 160 max
        // health.
        if (scoreThresholdIndex < SCORE_THRESHOLDS.length
                && score >= SCORE_THRESHOLDS[scoreThresholdIndex]) {
            ++scoreThresholdIndex;
            maxHealth += 20;
            health = maxHealth;
            thresholdReached = true;
        }
        return thresholdReached;
    }

    public int getScore() {
        return score;
    }

    public List<Ship> getShipList() {
        return shipList;
    }

    public List<PlayerBullet> getBulletList() {
        return bulletList;
    }

    public void playerShoot() {
        PlayerBullet bullet;
        PlayerBullet bullet2;
        // Spawn points are the middle minus 5, the left edge, and the right edge minus 9, all 9 px
        // above the top; width / 2 is integer division.
        double xCoordOfBullet = xCoord + ((width / 2) - 5);
        double xCoordOfBullet2 = xCoord;
        double xCoordOfBullet3 = (xCoord + width) - 9;
        double yCoordOfBullet = yCoord - 9;
        // BASIC fires two straight shots from both edges, and SPRAY fires a straight middle shot
        // plus angled ones from the edges. GUN_LASER and NONE add no bullets here.
        if (gunType == GunType.BASIC) {
            bullet = new PlayerBullet(context, screenWidth, screenHeight,
                    framesPerSecond, xCoordOfBullet2, yCoordOfBullet, BulletDirection.CENTER);
            bullet2 = new PlayerBullet(context, screenWidth, screenHeight,
                    framesPerSecond, xCoordOfBullet3, yCoordOfBullet, BulletDirection.CENTER);
            bulletList.add(bullet2);
            bulletList.add(bullet);
        } else if (gunType == GunType.SPRAY) {
            bullet = new PlayerBullet(context, screenWidth, screenHeight,
                    framesPerSecond, xCoordOfBullet, yCoordOfBullet, BulletDirection.CENTER);
            PlayerBullet bullet3 = new PlayerBullet(context, screenWidth, screenHeight,
                    framesPerSecond, xCoordOfBullet2, yCoordOfBullet, BulletDirection.LEFT);
            bullet2 = new PlayerBullet(context, screenWidth, screenHeight,
                    framesPerSecond, xCoordOfBullet3, yCoordOfBullet, BulletDirection.RIGHT);
            bulletList.add(bullet3);
            bulletList.add(bullet2);
            bulletList.add(bullet);
        }
    }

    public Ship shootLaser() {
        if (laser) {
            // At 30 fps a shot fires, the next 30 calls count down, and the 31st call fires again.
            if (turnsTillNextLaser <= 0) {
                // With no ships the countdown stays at or below zero, so a shot fires on the first
                // call once a ship is present.
                if (shipList.isEmpty()) {
                    return null;
                } else {
                    int laserIndex = rand.nextInt(shipList.size());
                    laserTarget = shipList.get(laserIndex);
                    laserTarget.takeHit(LASER_DAMAGE);
                    laserFramesLeftOnScreen = laserFramesOnScreen;
                    turnsTillNextLaser = laserInterval;
                    if (!laserTarget.isAlive()) {
                        // Points go straight into score, without addScore's threshold check. The
                        // killed ship is returned, and null otherwise.
                        score += laserTarget.getPointValue();
                        return laserTarget;
                    }
                }
            } else {
                --turnsTillNextLaser;
                --laserFramesLeftOnScreen;
            }
        }
        return null;
    }

    public GunType getGunType() {
        return gunType;
    }

    public void setGunType(GunType gunType) {
        this.gunType = gunType;
    }

    public void setLaser(boolean laser) {
        this.laser = laser;
        if (laser) {
            // Zeroing the countdown makes the next shootLaser call fire.
            turnsTillNextLaser = 0.0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // laserTarget is assigned whenever laserFramesLeftOnScreen turns positive, so it is set
        // here. The white line, offset 3 px, is drawn first so the blue beam lies over it, running
        // from the player's top center to the target's center.
        if (laserFramesLeftOnScreen > 0 && laser) {
            float laserTargetCenterX = (float) (laserTarget.getXCoord() + laserTarget
                    .getWidth() * 0.5);
            float laserTargetCenterY = (float) (laserTarget.getYCoord() + laserTarget
                    .getHeight() * 0.5);
            canvas.drawLine((float) (xCoord + width * 0.5), (float) yCoord + 3,
                    laserTargetCenterX, laserTargetCenterY - 3, laserBg);
            canvas.drawLine((float) (xCoord + width * 0.5), (float) yCoord,
                    laserTargetCenterX, laserTargetCenterY, laserPaint);
        }
    }

    public short getHealth() {
        return health;
    }

	public void setAlive(boolean b) {
		// Sets the flag directly, without the life counting or respawn done in kill.
		this.alive = b;
	}
}
