/*
 * Entry point of the app: it owns the static references that screens and the canvas share
 * (display, main screen, canvas, font, score entry, more screen, instance) and five MIDI sound
 * players. constructorMainApp must run before any load, play or stop call, since it allocates the
 * players array, builds the font colour table, loads the font and creates the screens. Each load
 * method fills one fixed player slot, and playSound and stopSound act on that slot by the same
 * index, skipping empty slots. startApp sends its first call to an external manager built from a
 * config table and sends later calls to startMainApp.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class GMIDlet extends MIDlet 
{
	public static TargetGameCanvas gameCanvas;
	public static GameScreen mainScreen;
	public static BitmapFont font;
	public static String recordPercentPart = "", recordAmpersandPart = "", recordDollarPart = "";
	/**
	 * One row per colour set, each holding two ints; entries not assigned in constructorMainApp
	 * keep Java's default of 0.
	 */
	private int[][] fontColors;
	public static Display display;
	public static GMIDlet instance;
	public static MoreScreen moreScreen;
	public static ScoreEntry scoreEntry; 
	
	public void startMainApp()
	{
		try 
		{
			// The Display is fetched once and reused on later resumes; any exception here is only
			// printed, so the previous screen stays current.
			if (display == null) 
			{
				display = Display.getDisplay(this);
			}
			display.setCurrent(mainScreen);
		}
		catch (Exception exc) 
		{
			System.out.println("start up exception." +exc);
		}
	}
	

	public void pauseApp() 
	{
	}

	public void destroyApp(boolean unconditional) {
		// Clears the running flag so the game loop can end, and closes the sound players. Both are
		// still null if the app is destroyed before constructorMainApp has run.
		if (gameCanvas != null)
			gameCanvas.running = false;
		if (players != null)
			for (int i = 0; i < players.length; i++)
				if (players[i] != null)
					players[i].close();
	}

	/**
	 * Slot indexes are 0 intro, 1 throw, 2 hit, 3 laugh, 4 game over; a slot stays null until its
	 * load method succeeds, so playSound and stopSound treat it as silent.
	 */
	Player players[];	

	public final void loadIntroSound() {
		InputStream inputStream = this.getClass().getResourceAsStream(
                "/sound/PTintro.mid");
		try {
			// A loop count of -1 makes the intro repeat without end until stopSound(0) is called.
			players[0] = Manager.createPlayer(inputStream, "audio/midi");
			players[0].prefetch();
			players[0].realize();
			players[0].setLoopCount(-1);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	public final void loadThrowSound() {
		InputStream inputStream = this.getClass().getResourceAsStream(
                "/sound/throw.mid");
		try {
			// No loop count is set, so the throw sound plays once per playSound(1).
			players[1] = Manager.createPlayer(inputStream, "audio/midi");
			players[1].prefetch();
			players[1].realize();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	public final void loadHitSound() {
		InputStream inputStream = this.getClass().getResourceAsStream(
                "/sound/Hit.mid");
		try {
			players[2] = Manager.createPlayer(inputStream, "audio/midi");
			players[2].prefetch();
			players[2].realize();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	
	public final void loadLaughSound() {
		InputStream inputStream = this.getClass().getResourceAsStream(
				"/sound/laugh.mid");
		try {
			players[3] = Manager.createPlayer(inputStream, "audio/midi");
			players[3].prefetch();
			players[3].realize();
			// Like the intro, the laugh repeats until stopSound(3) stops it.
			players[3].setLoopCount(-1);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}
	
	public final void loadGameOverSound() {
		InputStream inputStream = this.getClass().getResourceAsStream(
				"/sound/Gameover.mid");
		try {
			// On IOException or MediaException the error is only printed and slot 4 stays null, so
			// later playSound(4) calls do nothing.
			players[4] = Manager.createPlayer(inputStream, "audio/midi");
			players[4].prefetch();
			players[4].realize();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	public final void playSound(int sound) {

		// The argument is the players slot index; any value outside 0 to 4 matches no case and the
		// method does nothing.
		switch (sound) {
		case 0:
			try {
				if (players[0] == null)
					return;
				else
					players[0].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				if (players[1] == null)
					return;
				else
					players[1].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 2:
			try {
				if (players[2] == null)
					return;
				else
					players[2].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 3:
			try {
				if (players[3] == null)
					return;
				else
					players[3].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 4:
			try {
				if (players[4] == null)
					return;
				else
					players[4].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	public final void stopSound(int sound) {

		// Player.stop pauses at the current position, so a later playSound with the same index
		// resumes from there rather than from the start.
		switch (sound) {
		case 0:
			try {
				if (players[0] == null)
					return;
				else
					players[0].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				if (players[1] == null)
					return;
				else
					players[1].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 2:
			try {
				if (players[2] == null)
					return;
				else
					players[2].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 3:
			try {
				if (players[3] == null)
					return;
				else
					players[3].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
			
		case 4:
			try {
				if (players[4] == null)
					return;
				else
					players[4].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			break;
		}

	}
	
	public void constructorMainApp() {
		
		// Five slots, one per load method; this must happen before any load method runs, since
		// each one writes straight into the array.
		players = new Player[5];
		
		fontColors = new int[3][];
		
		fontColors[0] = new int[2];
		// Row 0 starts with white (0xffffff), and row 2 starts with grey (0x545454); row 1 and
		// every second entry stay 0.
		fontColors[0][0] = 0xffffff;
		
		fontColors[1] = new int[2];
		
		fontColors[2] = new int[2];
		fontColors[2][0] = 0x545454;
		
		instance = this;
		
		try
		{
			// If loading fails, font stays null and only a message is printed; the screens below
			// are still created.
			font = BitmapFont.load( "/text_N240_320.fnt", fontColors );
		}
		catch (Exception exc) 
		{
			System.out.println("Font is not create!!");
		}
		// instance was assigned above, so code run by these constructors can already reach
		// GMIDlet.instance.
		mainScreen = new GameScreen();
		gameCanvas = new TargetGameCanvas();
		scoreEntry = new ScoreEntry();
		moreScreen = new MoreScreen();
	}

	/**
	 * Being static, the flag survives pause and resume in the same VM, so every startApp after the
	 * first goes straight to startMainApp.
	 */
	static boolean isStartInstanceRunning = false;
	static Hashtable configHashTable;

	// On first launch the ad manager is shown; later calls go straight to the game.
	protected void startApp() {
		if (isStartInstanceRunning) {
			startMainApp();
		} else {
			isStartInstanceRunning = true;
			// All config values are stored as strings, including the "true" flag, and the table
			// stays reachable through the static configHashTable field.
			configHashTable = new Hashtable();
			configHashTable.put("showAt", "both");
			configHashTable.put("appId", "YOUR_APP_ID");
			configHashTable.put("viewMandatory", "true");
			VservManager vservManager = new VservManager(this, configHashTable);
			vservManager.showAtStart();
		}
	}
	
}
