import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas of the game's screens. paint advances a screen, so while a screen is shown
 * the frame timer repaints it about ten times a second.
 */
public abstract class BaseScreen extends Canvas {

	/** Milliseconds between two frames. */
	private static final int FRAME_PERIOD = 100;

	/** One timer thread drives the frames of every screen. */
	private static final Timer frameTimer = new Timer();

	public BaseScreen() {
		setFullScreenMode(true);
		frameTimer.schedule(new TimerTask() {
			public void run() {
				// A hidden screen is not repainted, so it stays where it was left.
				if (isShown()) {
					repaint();
				}
			}
		}, FRAME_PERIOD, FRAME_PERIOD);
	}

	/** Loads the image at the resource path, or prints the failure and returns null. */
	protected final Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("Image is not loaded: " + path + " " + e);
			return null;
		}
	}

	/** Fills the screen black. */
	public static void clearScreen(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
	}
}
