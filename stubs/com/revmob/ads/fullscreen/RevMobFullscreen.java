package com.revmob.ads.fullscreen;

/**
 * Stand-in for the RevMob full-screen ad type, which can't be had here. A type only.
 */
public class RevMobFullscreen {
}
