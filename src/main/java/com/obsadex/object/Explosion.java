/*
 * A short-lived, non-colliding sprite placed over a destroyed object and sized to it. It shows a
 * faded image and then a full one, and kills itself after SECONDS_ON_SCREEN worth of frames.
 */
package com.obsadex.object;

import android.content.Context;

import com.obsadex.fourteenth.R;

public class Explosion extends GameObject {
    private static final float SECONDS_ON_SCREEN = 0.1f;
    private static final int[] IMAGES = {R.drawable.faded_explosion,
            R.drawable.explosion_full};
    private double remainingMoves;
    private final double imageInterval;
    private double moveCount;
    private byte currentImage;

    public Explosion(Context context, int screenWidth, int screenHeight,
                     short framesPerSecond, GameObject parent) {
        this(context, screenWidth, screenHeight, framesPerSecond, parent,
                parent.getXCoord(), parent.getYCoord());
    }

    public Explosion(Context context, int screenWidth, int screenHeight,
                     short framesPerSecond, GameObject parent, double xCoord,
                     double yCoord) {
        super(context, screenWidth, screenHeight, framesPerSecond,
                IMAGES[0]);
        this.ySpeed = 0.0;
        this.xSpeed = 0.0;
        // Size comes from the parent, replacing the size the base constructor took from the image.
        this.width = parent.getWidth();
        this.height = parent.getHeight();
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        // At 30 fps there are 3 moves in all, 1.5 per image. Moves 1 and 2 show the faded image,
        // move 3 switches to the full one, and move 4 kills the explosion.
        this.remainingMoves = SECONDS_ON_SCREEN * framesPerSecond;
        this.imageInterval = this.remainingMoves / IMAGES.length;
        this.moveCount = this.imageInterval;
        this.currentImage = 0;
        resetBounds();
    }

    @Override
    public void move() {
        if (remainingMoves <= 0)
            kill();
        else {
            if (moveCount <= 0) {
                nextImage();
                moveCount = imageInterval;
            }
            --remainingMoves;
            --moveCount;
            resetBounds();
        }
    }

    @Override
    public boolean collides(GameObject other) {
        return false;
    }

    private void nextImage() {
        // Past the last image the current one stays; the resetBounds call in move then places the
        // new drawable.
        if (++currentImage < IMAGES.length) {
            image = this.context.getResources().getDrawable(IMAGES[currentImage]);
        }
    }
}
