/*
 * A red enemy bullet that travels down the screen at a fixed speed, straight or angled by
 * BulletDirection. It marks itself dead once it passes the bottom edge or leaves either side.
 */
package com.obsadex.object;

import android.content.Context;

import com.obsadex.fourteenth.R;

public class EnemyBullet extends GameObject {

    private static final short PIXELS_PER_SECOND = 500;
    protected GunType type;
    private BulletDirection dir;

    public EnemyBullet(Context context, int screenWidth, int screenHeight,
                       short framesPerSecond, double startingX, double startingY,
                       BulletDirection dir) {
        super(context, screenWidth, screenHeight, framesPerSecond,
                R.drawable.bulletred);
        this.xCoord = startingX;
        // The bullet starts one sprite height below startingY.
        this.yCoord = height + startingY;
        this.dir = dir;
        setSpeeds();
        resetBounds();
    }

    private void setSpeeds() {
        if (dir == BulletDirection.CENTER) {
            this.ySpeed = (double) PIXELS_PER_SECOND / framesPerSecond;
            this.xSpeed = 0;
        } else {
            // 0.86 and 0.5 split the speed 30 degrees off vertical. At 50 fps a CENTER bullet
            // moves 10 px down per frame, and an angled one moves 8.6 down and 5 sideways.
            this.ySpeed = PIXELS_PER_SECOND * 0.86 / framesPerSecond;
            this.xSpeed = PIXELS_PER_SECOND * 0.5 / framesPerSecond;
            if (dir == BulletDirection.LEFT)
                this.xSpeed *= -1;
        }
    }

    @Override
    public void move() {
        this.xCoord += xSpeed;
        this.yCoord += ySpeed;

        resetBounds();

        if (yCoord > screenHeight || xCoord < 0 - width
                || xCoord > screenWidth) {
            alive = false;
        }
    }

}
