package com.obsadex.object;

/**
 * playerShoot fires bullets only for BASIC and SPRAY; the laser is a separate flag.
 */
public enum GunType {
	BASIC, // regular gun
	SPRAY, // spray shots
	GUN_LASER, // lasers
	NONE; // no gun
}
