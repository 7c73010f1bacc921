/*
 * Heading a bullet is fired at: straight, or angled left or right.
 */
package com.obsadex.object;

public enum BulletDirection {
	LEFT, RIGHT, CENTER;
}
