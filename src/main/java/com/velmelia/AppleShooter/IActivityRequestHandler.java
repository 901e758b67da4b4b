/*
 * Callbacks the game makes into the host platform: ads, sharing and high scores.
 */
package com.velmelia.AppleShooter;

public interface IActivityRequestHandler {
	
    void showAds(boolean show);
    
    void share(int GameScore);
    
    void highScore(int score);

}
