/*
 * Base for every on-screen object, holding position, per-frame speed, size, an alive flag and a
 * drawable whose bounds follow the position. Subclasses advance themselves in move, once per
 * frame. Each change of position or image needs resetBounds before draw so the drawable appears at
 * the current rectangle. Collision is a plain overlap test of integer rectangles.
 */
package com.obsadex.object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class GameObject {
    protected short width;
    protected short height;
    protected double xCoord;
    protected double yCoord;
    protected double xSpeed;
    protected double ySpeed;
    protected boolean alive;
    protected Drawable image;
    protected Context context;
    protected short screenHeight, screenWidth;
    protected short framesPerSecond;

    public GameObject(Context context, int screenWidth, int screenHeight,
                      short framesPerSecond, int imageResourceID) {
        this.context = context;
        // Screen size and the image's intrinsic size are narrowed to short, so values above 32767
        // wrap.
        this.screenHeight = (short) screenHeight;
        this.screenWidth = (short) screenWidth;
        this.framesPerSecond = framesPerSecond;
        alive = true;
        image = context.getResources().getDrawable(imageResourceID);
        height = (short) image.getIntrinsicHeight();
        width = (short) image.getIntrinsicWidth();
    }

    public double getXSpeed() {
        return xSpeed;
    }

    public void setXSpeed(double xSpeed) {
        this.xSpeed = xSpeed;
    }

    public double getYSpeed() {
        return ySpeed;
    }

    public void setYSpeed(double ySpeed) {
        this.ySpeed = ySpeed;
    }

    public final double getXCoord() {
        return xCoord;
    }

    public void setXCoord(double xCoord) {
        this.xCoord = xCoord;
        // The setters refresh the drawable's bounds, but subclasses writing the fields directly
        // must call resetBounds themselves.
        resetBounds();
    }

    public final double getYCoord() {
        return yCoord;
    }

    public void setYCoord(double yCoord) {
        this.yCoord = yCoord;
        resetBounds();
    }

    public short getHeight() {
        return height;
    }

    public short getWidth() {
        return width;
    }

    public final boolean isAlive() {
        return alive;
    }

    public abstract void move();

    public boolean collides(GameObject go) {
        // Rect.intersects needs overlap of positive area, so objects whose edges only touch don't
        // collide.
        return Rect.intersects(this.objectRectangle(), go.objectRectangle());
    }

    public Rect objectRectangle() {
        // Coordinates are truncated to int, and a new Rect is made on each call.
        return new Rect((int) this.xCoord, (int) this.yCoord, (int) this.xCoord
                + this.width, (int) this.yCoord + this.height);
    }

    public void draw(Canvas canvas) {
        image.draw(canvas);
    }

    protected void resetBounds() {
        image.setBounds(objectRectangle());
    }

    public boolean isPowerUp() {
        return false;
    }

    public void kill() {
        alive = false;
    }
}
