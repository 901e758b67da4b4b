/*
 * Draws one frame of the game from the state of a GameWorld, reading the world's objects and the
 * static score each frame rather than keeping copies of their state. The constructor takes the
 * world's gun, bullets, apple, planks, thum, table and buttons once, along with the AssetLoader
 * textures. Each render call clears the screen, fills the play area, draws the background, planks
 * and fixed objects, then adds overlays that depend on whether the world is running, ready or
 * over. The drawn flag carries state between frames so that a game-over tip is chosen once per
 * game over.
 */
package com.velmelia.GameWorld;

import MenuButtons.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.velmelia.GameObjects.Apple;
import com.velmelia.GameObjects.Bullet;
import com.velmelia.GameObjects.Gun;
import com.velmelia.GameObjects.Plank;
import com.velmelia.GameObjects.Table;
import com.velmelia.GameObjects.Thum;
import com.velmelia.Helpers.AssetLoader;
import com.velmelia.Screens.GameScreen;

import java.util.ArrayList;

public class GameRenderer {

    private GameWorld world;

    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;
    /**
     * Logical game size in camera units, not pixels; every layout position and centring
     * calculation below is measured against these.
     */
    private final float gameHeigth, gameWidth;

    private TextureRegion bulletText;
    private TextureRegion appleText, bronze, silver, gold, platinum;
    private TextureRegion endBarUp, bar, endBarDown;
    private TextureRegion bg;
    private TextureRegion gunText;
    private TextureRegion thumText;
    private TextureRegion tableText;
    private TextureRegion facebookText;

    private Gun gun;
    private Table table;
    private Thum thum;
    private ArrayList<Bullet> bullets;
    private ArrayList<Plank> planks;
    private Apple apple;
    private Button facebook;
    private Button yes, no;

    private String tip;

    /**
     * True once a game-over frame has been drawn; while it stays true the same tip is reused on
     * later game-over frames.
     */
    private boolean drawn = false;

    /**
     * The camera is set up with y pointing down, so y = 0 is the top of the screen; that is why
     * scores sit at small y and the tip near gameHeigth. Both renderers get cam.combined here and
     * never again, so changing the camera later needs the matrices set again.
     */
    public GameRenderer(GameWorld world, float gameWidth, float gameHeight) {
        this.world = world;

        this.gameHeigth = gameHeight;
        this.gameWidth = gameWidth;

        cam = new OrthographicCamera();
        cam.setToOrtho(true, gameWidth, gameHeight);

        batcher = new SpriteBatch();
        // Attach batcher to camera
        batcher.setProjectionMatrix(cam.combined);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

        initGameObjects();
        initAssets();
    }

    /**
     * gap is a margin in game units on each side: the fill covers gameWidth minus 2 * gap, so gap
     * 10 with width 204 gives a 184-wide band starting at x = 10.
     */
    public void render(float runTime, float gap) {

        // Fill the entire screen with black, to prevent potential flickering.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Begin ShapeRenderer
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(55f / 255f, 80f / 255f, 100f / 255f, 1);
        shapeRenderer.rect(gap, 0, gameWidth - 2 * gap, gameHeigth);
        // Draw Background color
        shapeRenderer.setColor(55f / 255f, 80f / 255f, 100f / 255f, 1);
        shapeRenderer.rect(gap, 0, gameWidth - 2 * gap, gameHeigth);
        shapeRenderer.end();

        // Begin SpriteBatch
        batcher.begin();
        // Disable transparency
        // This is good for performance when drawing images that do not require
        // transparency.
        batcher.disableBlending();
        batcher.draw(bg, 0, 0, gameWidth, gameHeigth);

        // The game objects need transparency, so we enable that again.
        batcher.enableBlending();

        // Planks are drawn before the gun, thum, table and apple, so those sprites overlap the
        // planks. The gun is drawn with its origin at half its width and height, so
        // gun.getRotation() turns it around its centre at scale 1.
        drawPlank();

        // Draw Gun
        batcher.draw(gunText, gun.getX(), gun.getY(), Gun.getWidth() / 2, Gun.getHeight() / 2, Gun.getWidth(), Gun.getHeight(), 1, 1, gun.getRotation());
        // Draw thum
        batcher.draw(thumText, thum.getX(), thum.getY(), Thum.getWidth(), Thum.getHeight());
        // Draw Table
        batcher.draw(tableText, table.getX(), table.getY(), Table.getWidth(), Table.getHeight());

        drawApple();

        // Only one of the three overlays below is drawn per frame, chosen by the world's state;
        // the score and high-score text is drawn inside the open batch.
        if (world.isRunning()) {

            drawCurrentHighscores();

            // Draw Bullet
            for (Bullet bullet : bullets) {
                // Hidden bullets stay in the shared list and are skipped rather than removed here;
                // removal happens in GameWorld.
                if (bullet.isVisible()) {
                    batcher.draw(bulletText, bullet.getPosition().x, bullet.getPosition().y, Bullet.getWidth(), Bullet.getHeight());
                }
            }


            // The order sets priority: at score 0 the prompt wins; 99 with no revives shows
            // "Platinum Shot!"; 100 with no revives shows "You Win!"; any other score is shown as
            // a number.
            if (GameWorld.getGameScore() == 0) {
                drawText("Shoot the Apple!");
            } else if (world.isPlatinumShot()) {
                drawText("Platinum Shot!");
            } else if (world.isWinningScore()) {
                drawText("You Win!");
            } else {
                drawText(GameWorld.getGameScore() + "");
            }
            // Resetting here means the next game over picks a fresh tip.
            drawn = false;
        } else if (world.isReady()) {

            drawCurrentHighscores();
            drawText("Press to shoot!");
            // Same reset as in the running branch, for a game over reached from the ready state.
            drawn = false;
        } else if (world.isGameOver()) {
            // The share button sprite uses the button's own bounds, so the drawn image matches
            // where GameWorld checks for a tap.
            batcher.draw(facebookText, facebook.getX(), facebook.getY(), facebook.getWidth(), facebook.getHeight());

            // Pick a new tip only once per game over
            if(!drawn)
                tip = AssetLoader.getTip();

            // Single line if the tip fits next to the share button, otherwise multi-line
            if(AssetLoader.smallFont.getBounds(tip).width < GameScreen.gameWidth - world.getFacebook().getWidth() -5) {

                // Each shadow is drawn one unit lower than its text and before it, so the text
                // covers all but a one-unit offset.
                AssetLoader.smallShadow.draw(batcher, tip, 2, gameHeigth - 9);
                AssetLoader.smallFont.draw(batcher, tip, 2, gameHeigth - 10);
            } else {
                // A tip too wide to fit left of the share button, less 5 units, is drawn
                // multi-line and starts 9 units higher so the extra lines stay on screen.
                AssetLoader.smallShadow.drawMultiLine(batcher, tip, 2, gameHeigth - 18);
                AssetLoader.smallFont.drawMultiLine(batcher, tip, 2, gameHeigth - 19);

            }

            drawn = true;

            // The final score is drawn lower, at y 43, below the headline at y 23.
            drawText(GameWorld.getGameScore() + "", 43);

            // The headline reads "Game Over!" only when GameWorld.gameOver set neither the hard
            // nor the soft high-score flag.
            if (!world.isHardHighScore() && !world.isSoftHighScore()) {
                drawText("Game Over!", 23);
            } else {
                if (world.isHardHighScore()) {
                    drawText("New High Score!", 23);
                } else {
                    drawText("New High Score!", 23);
                }
            }
        }


        batcher.end();
    }

    /**
     * Right-aligns the hard high score with a 2-unit margin: text 40 units wide in a 204-wide game
     * starts at x = 162.
     */
    private void drawCurrentHighscores() {
        String text = "High Score: " + AssetLoader.getHardHighScore();
        float width = AssetLoader.smallFont.getBounds(text).width;

        // Draw shadow first
        AssetLoader.smallShadow.draw(batcher, text, gameWidth - width - 2, 3);
        // Draw text
        AssetLoader.smallFont.draw(batcher, text, gameWidth - width - 2, 2);
    }


    private void drawText(String text) {
        drawText(text, 20);
    }

    /**
     * Centres text horizontally by subtracting half its measured width from the middle; heightFont
     * is the y of the text's top line, so larger values sit lower on screen.
     */
    private void drawText(String text, float heightFont) {
        float width = AssetLoader.font.getBounds(text).width / 2;
        AssetLoader.shadow.draw(batcher, text, gameWidth / 2 - width, 1 + heightFont);
        AssetLoader.font.draw(batcher, text, gameWidth / 2 - width, heightFont);
    }

    /**
     * The apple texture is picked by score: 0 to 9 plain, 10 to 29 bronze, 30 to 59 silver, 60 to
     * 99 gold, 100 and above platinum; a score of 45 draws silver.
     */
    private void drawApple() {
        if (apple.isVisible()) {
            if (GameWorld.getGameScore() < 10)
                batcher.draw(appleText, apple.getX(), apple.getY(), Apple.getWidth(), Apple.getHeight());
            else if (GameWorld.getGameScore() < 30)
                batcher.draw(bronze, apple.getX(), apple.getY(), Apple.getWidth(), Apple.getHeight());
            else if (GameWorld.getGameScore() < 60)
                batcher.draw(silver, apple.getX(), apple.getY(), Apple.getWidth(), Apple.getHeight());
            else if (GameWorld.getGameScore() < 100)
                batcher.draw(gold, apple.getX(), apple.getY(), Apple.getWidth(), Apple.getHeight());
            else
                batcher.draw(platinum, apple.getX(), apple.getY(), Apple.getWidth(), Apple.getHeight());

        }
    }

    /**
     * Each visible plank is drawn in three parts: with y 50, height 40 and end height 3, the
     * endBarDown piece covers 50 to 53, the bar covers 53 to 87 and the endBarUp piece covers 87
     * to 90. The two end pieces are one unit wider than the bar.
     */
    private void drawPlank() {
        for (Plank plank : planks) {
            if (plank.isVisible()) {
                // Upper end cap, middle bar, lower end cap
                batcher.draw(endBarUp, plank.getX(), plank.getY() + plank.getHeight() - plank.getEndHeight(), plank.getWidth() + 1, plank.getEndHeight());
                batcher.draw(bar, plank.getX(), plank.getY() + plank.getEndHeight(), plank.getWidth(), plank.getHeight() - 2 * plank.getEndHeight());
                batcher.draw(endBarDown, plank.getX(), plank.getY(), plank.getWidth() + 1, plank.getEndHeight());
            }
        }
    }


    /**
     * These are live references, so the renderer sees each bullet the world adds and each move it
     * makes without being told. The plank list comes from world.getPlank, which appends the arm
     * holder to the scroller's list before returning it.
     */
    private void initGameObjects() {
        gun = world.getGun();
        bullets = world.getBullets();
        apple = world.getApple();
        planks = world.getPlank();
        thum = world.getThum();
        table = world.getTable();
        yes = world.getYes();
        no = world.getNo();
        facebook = world.getFacebook();
    }

    /**
     * Textures are copied from AssetLoader's static fields at construction, so the assets must
     * already be loaded when a GameRenderer is built.
     */
    private void initAssets() {
        gunText = AssetLoader.gun;
        bulletText = AssetLoader.bullet;
        appleText = AssetLoader.apple;

        endBarUp = AssetLoader.endBarUp;
        endBarDown = AssetLoader.endBarDown;
        bar = AssetLoader.bar;
        bronze = AssetLoader.bronze;
        silver = AssetLoader.silver;
        gold = AssetLoader.gold;
        platinum = AssetLoader.platinum;
        bg = AssetLoader.bg;
        thumText = AssetLoader.thum;
        tableText = AssetLoader.table;
        facebookText = AssetLoader.facebook;

    }
}
