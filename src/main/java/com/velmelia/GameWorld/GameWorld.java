/*
 * Holds the state of one game and moves it between READY, RUNNING and GAMEOVER. The screen code
 * calls update each frame, and only the RUNNING state advances the gun, thum, table, bullets,
 * apple and scrolling planks before collisions are checked. Touches come in through onClick; the
 * buttons call start, restart and secondChance. The score is static so the renderer can read it
 * through getGameScore. High scores, lives and revives are kept in AssetLoader, and ads and score
 * reporting go through the request handler.
 */
package com.velmelia.GameWorld;

import MenuButtons.Button;
import MenuButtons.FacebookShare;
import MenuButtons.No;
import MenuButtons.Play;
import MenuButtons.Yes;

import com.badlogic.gdx.Gdx;
import com.velmelia.AppleShooter.IActivityRequestHandler;
import com.velmelia.GameObjects.Apple;
import com.velmelia.GameObjects.Bullet;
import com.velmelia.GameObjects.Gun;
import com.velmelia.GameObjects.Plank;
import com.velmelia.GameObjects.ScrollHandler;
import com.velmelia.GameObjects.Table;
import com.velmelia.GameObjects.Thum;
import com.velmelia.Helpers.AssetLoader;

import java.util.ArrayList;

public class GameWorld {

    /**
     * Scores are checked against these exact values: 100 counts as a win and 99 as the platinum
     * shot, and the scroller changes at 94, both only while no revive has been used.
     */
    private static final int winningScore = 100;
    private static final int platinumShotScore = winningScore - 1;
    private static int score = 0;
    private ArrayList<Bullet> bullets = new ArrayList<Bullet>();
    private IActivityRequestHandler myRequestHandler;
    private boolean isHardHighScore = false, isSoftHighScore = false;
    public enum GameState {
        READY, RUNNING, GAMEOVER
    }
    private GameState gameState = GameState.READY;
    private Gun gun;
    /**
     * While true, the next touch in READY or RUNNING only clears this flag and fires nothing;
     * updateReady sets it again on each READY frame.
     */
    private boolean firstTouch = true;
    private int gameHeight;
    private int gap;
    private Apple apple;
    private Thum thum;
    private ScrollHandler scroller;
    private Plank armHolder;
    private Table table;
    private Button facebookShare;
    private Button playButton, yes, no;

    public GameWorld(int midPointX, int midPointY, int gameWidth, int gameHeight, int gap, int verhouding, IActivityRequestHandler myRequestHandler) {
        this.gameHeight = gameHeight;
        this.gap = gap;
        this.myRequestHandler = myRequestHandler;
        // The apple sits 5 units in from the right margin, and the scroller starts 20 units to its
        // left so planks scroll into the space between the gun and the apple. The thum, arm holder
        // and table are then placed relative to the gun and apple.
        apple = new Apple(gameWidth - gap - Apple.getWidth() - 5, midPointY + 12);
        scroller = new ScrollHandler(apple.getX() - 20, this.gameHeight);
        gun = new Gun(gap + 5, midPointY + 20);
        thum = new Thum(gun.getX() + Gun.getWidth() / 4 + 2, gun.getY() + Gun.getHeight() / 2 + 0.5f);
        armHolder = new Plank(gap + 7, gameHeight - 32, (int) (gameHeight - gun.getY() - Gun.getHeight() + 10), true, 3);
        table = new Table(apple.getX(), apple.getY() + Apple.getHeight());

        // The share button sits in the bottom-right corner, 1 unit in from each edge.
        facebookShare = new FacebookShare(gameWidth - FacebookShare.WIDTH - 1, gameHeight - FacebookShare.HEIGHT - 1, myRequestHandler);
        playButton = new Play(midPointX - 20, midPointY - 5, this);
        yes = new Yes(midPointX - 25, midPointY - 5, this);
        no = new No(midPointX + 10, midPointY - 5, this);

        gameState = GameState.READY;

    }

    /**
     * GAMEOVER falls through to default, so nothing moves while the game-over screen is shown.
     */
    public void update(float delta) {
        switch (gameState) {
            case READY:
                updateReady(delta);
                break;

            case RUNNING:
                updateRunning(delta);
                break;

            default:
                break;
        }

    }

    private void updateReady(float delta) {

        firstTouch = true;
    }

    /**
     * Scroller settings are set on every frame at score 0 and when revives were used. Without
     * revives they change only at the exact scores 94, 99 and 100, so the settings chosen at 94
     * stay in place through 95 to 98.
     */
    public void updateRunning(float delta) {


        if(score == 0){
            scroller.setNormalMinLength();
            scroller.setNormalGap();
        }
        else if(AssetLoader.getRevives() == 0) {
            if(score == winningScore - 6) {
                scroller.setLongMinLength();
            }
            else if(score == platinumShotScore){
                scroller.setNormalMinLength();
                scroller.setSmallGap();
            }
            else if(score == winningScore){
                scroller.setNormalMinLength();
                scroller.setNormalGap();
            }
        }
        else{
            scroller.setNormalMinLength();
            scroller.setNormalGap();


        }



        // thum.update takes the gun's rotation from this frame, so the gun must update first.
        // Collisions are checked last, against positions after everything has moved.
        gun.update(delta);
        thum.update(delta, gun.getRotation());
        table.update(delta);

        for(Bullet bullet : bullets){
            bullet.update(delta);
        }

        apple.update(delta);

        scroller.update(delta);

        checkCollisions();
    }

    /**
     * Both checks also need zero revives, so a score reached after a second chance never shows
     * these messages.
     */
    public boolean isPlatinumShot(){
        return score == platinumShotScore && AssetLoader.getRevives() == 0;
    }

    public boolean isWinningScore(){
        return score == winningScore && AssetLoader.getRevives() == 0;
    }

    /**
     * A bullet that hits a plank ends the round through gameOver; a bullet that hits the apple is
     * removed and adds one point.
     */
    private void checkCollisions() {
        // Iterate over a copy, since bullets are removed from the list on hit
        ArrayList<Bullet> bul = new ArrayList<Bullet>(bullets);

        for ( Bullet bullet : bul ) {
            for(Plank plank : scroller.getPlanks()) {
                if (bullet.collides(plank)) {
                    AssetLoader.wood_hit.play();
                    bullet.destroy();
                    bullets.remove(bullet);
                    gameOver();
                }
            }

            if (bullet.collides(apple)) {
                AssetLoader.apple_hit.play();
                bullet.destroy();
                apple.explode();
                bullets.remove(bullet);
                addScore(1);
            }

        }
    }

    /**
     * The round's score is added to earned lives before the high scores are compared.
     */
    public void gameOver() {

        AssetLoader.addEarnLives(score);
        myRequestHandler.showAds(true);

        gameState = GameState.GAMEOVER;

        // High Score stuff:

        if (score > AssetLoader.getHardHighScore() && AssetLoader.getRevives() == 0) {
            // A hard high score needs a score above the stored hard high score with no revives
            // used; it sets both stored scores and passes the score negated to the request
            // handler. Example: hard 20, score 30, no revives, so both become 30 and -30 is
            // passed.
            myRequestHandler.highScore(-score);
            // Set the new hardhighscore
            AssetLoader.setHardHighScore(score);
            AssetLoader.setSoftHighScore(score);

            isHardHighScore = true;
            isSoftHighScore = false;
        } else if(score > AssetLoader.getSoftHighScore()) {
            myRequestHandler.highScore(score);

            AssetLoader.setSoftHighScore(score);

            isSoftHighScore = true;
            isHardHighScore = false;
        } else {
            isHardHighScore = false;
            isSoftHighScore = false;
        }

    }

    public boolean isHardHighScore() {
        return isHardHighScore;
    }

    public boolean isSoftHighScore() {
        return isSoftHighScore;
    }

    public static int getGameScore(){
        return score;
    }

    public Button getYes() {
        return yes;
    }

    public Button getNo() {
        return no;
    }

    public void addScore(int increment) {
        score += increment;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }

    /**
     * Changes a touch from screen pixels to game units using a fixed logical size of 204 by 136.
     * verhouding is the scale factor, screen height over 136: a 680-pixel-high screen gives 5, so
     * a touch at yc = 340 maps to y = 68.
     */
    public void onClick(float xc, float yc) {

        float width = Gdx.graphics.getWidth();
        float heigth = Gdx.graphics.getHeight();

        float gameWidth = 204;
        float gameHeigth = 136;

        float gap = (width / (heigth / gameHeigth) - gameWidth) / 2.0f;

        float verhouding = (heigth / gameHeigth);

        float x = (xc - gap) / verhouding;
        float y = yc / verhouding;

        // On game over, any touch outside the share button restarts; one on it shares the score.
        if (gameState == GameState.GAMEOVER) {
            // x and y are in game coordinates, not screen coordinates
            if(!facebookShare.isClicked(x, y)) {
                restart();
            } else {
                facebookShare.onClick();
            }
        } else {

            // The first touch only arms the gun, it does not shoot
            if (!firstTouch) {
                // gun.canShoot decides whether this touch fires. The bullet starts 5 units inside
                // the gun's right edge at the gun's y, and gun.onClick is called only after the
                // bullet is added.
                if(gun.canShoot()) {
                    AssetLoader.gunshot.play();
                    bullets.add(new Bullet(gun.getX() - 5 + Gun.getWidth(), gun.getY()));
                    gun.onClick();
                }
            } else {
                firstTouch = false;
            }

        }
    }

    /**
     * Yes takes getLivesNeeded lives, counts one more revive and resumes RUNNING with the score
     * and bullets unchanged. No shows ads and goes to GAMEOVER without calling gameOver, so no
     * high score is checked on that path.
     */
    public void secondChance(boolean yesOrNo) {
        if(yesOrNo) {
            AssetLoader.setLives(AssetLoader.getLives() - getLivesNeeded());
            AssetLoader.setRevives(AssetLoader.getRevives() + 1);

            gameState = GameState.RUNNING;
        }
        else {


            myRequestHandler.showAds(true);
            gameState = GameState.GAMEOVER;
        }
    }

    /**
     * The cost grows with each revive: 1 life for the first, then 2, 4 and 6 for revives 1, 2 and
     * 3.
     */
    public int getLivesNeeded() {
        return AssetLoader.getRevives() == 0 ?  1 : AssetLoader.getRevives() * 2;
    }

    public Gun getGun() {
        return gun;
    }

    public ArrayList<Bullet> getBullets() {
        return bullets;
    }

    public Apple getApple() {
        return apple;
    }

    public Thum getThum() {
        return thum;
    }

    public Button getFacebook() {
        return facebookShare;
    }

    public Button getPlayButton() {
        return playButton;
    }

    /**
     * Appends armHolder to the list the scroller returns and returns that same list.
     */
    public ArrayList<Plank> getPlank() {
        ArrayList<Plank> planks = scroller.getPlanks();
        planks.add(armHolder);
        return planks;
    }

    public Table getTable() {
        return table;
    }

    /**
     * Restart and start both clear the score and revives, go straight to RUNNING and hide ads.
     * Restart also drops the last round's bullets.
     */
    public void restart() {
        score = 0;
        bullets.clear();
        AssetLoader.setRevives(0);

        gameState = GameState.RUNNING;

        myRequestHandler.showAds(false);
    }

    /**
     * Unlike restart, leaves the bullet list as it is.
     */
    public void start() {
        score = 0;
        AssetLoader.setRevives(0);

        gameState = GameState.RUNNING;

        myRequestHandler.showAds(false);
    }

    public boolean isRunning() {
        return gameState == GameState.RUNNING;
    }

    public boolean isReady() {

        return gameState == GameState.READY;
    }

    public boolean isGameOver() {

        return gameState == GameState.GAMEOVER;
    }

}
