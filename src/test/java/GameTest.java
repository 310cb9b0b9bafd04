/*
 * Plays the real game from a single emulator start: startPhone boots the MIDlet headlessly and
 * keeps its main screen and game canvas, then the tests run in name order, t01 through t13, each
 * relying on where the previous ones left the game; for example, t02 needs the sound prompt that
 * t01 reaches. Steps that touch the screens go through onEventThread, which rethrows any failure
 * on the JUnit thread. frame paints one frame into a throwaway image, and field and intField read
 * private members by reflection, so renaming those members breaks these tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode, once for all tests, and drives its
 * screens through their own keyPressed and paint. Each test goes on from where the one before
 * left the game. Every step runs on the emulator's event thread, between its own frames.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Raw key codes that the screens' keyPressed compares against; MoreScreen likewise treats -6
	 * and -7 as its left and right soft keys.
	 */
	private static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/**
	 * Kept once from GMIDlet's statics, so every test works on the same two instances the running
	 * MIDlet uses.
	 */
	private static GameScreen screen;
	private static TargetGameCanvas canvas;

	@BeforeClass
	public static void startPhone() throws Exception {
		// Set before the emulator starts so that AWT opens no window.
		System.setProperty("java.awt.headless", "true");
		// The in-memory record store gives each run an empty store for t06 and t10 to write to,
		// the system class loader makes the MIDlet's statics the ones this class reads, and 128 by
		// 128 matches GameAssets.screenWidth and screenHeight.
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "128", "128", "GMIDlet" });
		screen = GMIDlet.mainScreen;
		canvas = GMIDlet.gameCanvas;
		assertNotNull("the MIDlet started", screen);
	}

	@Test
	public void t01_startLoadsAndAsksForSound() throws Exception {
		onEventThread(() -> {
			assertEquals(10000, screen.state);
			Image image = Image.createImage(128, 128);
			screen.paint(image.getGraphics());
			assertEquals("the loading bar", 0xff0000, pixel(image, 12, 79));
			// Stops as soon as the state leaves 10000, so the exact number of loading frames
			// doesn't matter as long as it stays under 30.
			for (int i = 0; i < 30 && screen.state == 10000; i++) {
				frame(screen);
			}
			assertEquals(10013, screen.state);
			assertNull("the loading image is released", GameAssets.loadingImage);
		});
		assertNotNull(GMIDlet.font);
		for (int i = 0; i < 5; i++) {
			assertNotNull("player " + i, GMIDlet.instance.players[i]);
		}
	}

	@Test
	public void t02_soundPromptSoftKeys() throws Exception {
		onEventThread(() -> {
			screen.keyPressed(SOFT_LEFT);
			assertEquals(10001, screen.state);
			assertFalse(screen.soundOn);
			// Put back by hand so both soft keys are tried from the same prompt: the left one
			// leaves sound off, the right one turns it on for the screen and the canvas alike.
			screen.state = 10013;
			screen.keyPressed(SOFT_RIGHT);
			assertEquals(10001, screen.state);
			assertTrue(screen.soundOn);
			assertTrue(canvas.soundOn);
		});
	}

	@Test
	public void t03_mainMenuMovesWrapsAndOpensRows() throws Exception {
		onEventThread(() -> {
			screen.keyPressed(FIRE);
			assertEquals(10002, screen.state);
			screen.keyPressed(UP);
			// Wraps both ways: UP from row 0 lands on 6, the last of the seven main menu rows, and
			// DOWN from 6 returns to 0.
			assertEquals(6, intField(screen, "menuIndex"));
			screen.keyPressed(DOWN);
			assertEquals(0, intField(screen, "menuIndex"));

			// Each entry is a menu row, the state FIRE opens there and the key that leads back to
			// 10002; row 4 uses SOFT_LEFT because its right soft key opens the extra help pages
			// instead.
			int[][] rowStateBack = { { 1, 10008, FIRE }, { 3, 10011, FIRE }, { 4, 10009, SOFT_LEFT }, { 5, 10010, FIRE } };
			for (int[] row : rowStateBack) {
				menuRow(row[0]);
				screen.keyPressed(FIRE);
				assertEquals(row[1], screen.state);
				frame(screen);
				screen.keyPressed(row[2]);
				assertEquals(10002, screen.state);
			}
		});
	}

	@Test
	public void t04_soundRowTogglesAndSetsVolume() throws Exception {
		// The real players are swapped for proxies that record each one's last setLevel, with -1
		// meaning never set, and the finally block restores them so later tests, such as t09, get
		// the real sounds even when an assertion fails.
		final Player[] players = GMIDlet.instance.players.clone();
		final int[] levels = { -1, -1, -1, -1, -1 };
		for (int i = 0; i < 5; i++) {
			GMIDlet.instance.players[i] = recordingPlayer(levels, i);
		}
		try {
			onEventThread(() -> {
				menuRow(2);
				screen.keyPressed(FIRE);
				assertFalse(screen.soundOn);
				screen.keyPressed(FIRE);
				assertTrue(screen.soundOn);

				screen.keyPressed(RIGHT);
				assertEquals("already at 5", -1, levels[0]);
				// Six LEFT presses from 5 reach 0, and the sixth has no effect; a single RIGHT
				// from 0 then sets 20 on every player.
				for (int i = 0; i < 6; i++) {
					screen.keyPressed(LEFT);
				}
				for (int i = 0; i < 5; i++) {
					assertEquals("stops at 0", 0, levels[i]);
				}
				screen.keyPressed(RIGHT);
				for (int i = 0; i < 5; i++) {
					assertEquals(20, levels[i]);
				}
			});
		} finally {
			System.arraycopy(players, 0, GMIDlet.instance.players, 0, 5);
		}
	}

	@Test
	public void t05_helpOpensMorePages() throws Exception {
		final MoreScreen more = GMIDlet.moreScreen;
		onEventThread(() -> {
			menuRow(4);
			screen.keyPressed(FIRE);
			screen.keyPressed(SOFT_RIGHT);
		});
		assertShown(more);
		onEventThread(() -> {
			assertEquals(1, more.page);
			frame(more);
			// KEY_POUND moves to page 2, and the following SOFT_RIGHT changes nothing because no
			// later page exists.
			more.keyPressed(Canvas.KEY_POUND);
			more.keyPressed(SOFT_RIGHT);
			assertEquals("the last page", 2, more.page);
			frame(more);
			more.keyPressed(SOFT_LEFT);
			assertEquals(1, more.page);
			// On page 1, KEY_STAR leaves MoreScreen and shows the main screen in state 10009.
			more.keyPressed(Canvas.KEY_STAR);
		});
		assertShown(screen);
		onEventThread(() -> {
			assertEquals(10009, screen.state);
			screen.keyPressed(SOFT_LEFT);
			assertEquals(10002, screen.state);
		});
	}

	@Test
	public void t06_rankingIsReadFromTheRecordStore() throws Exception {
		onEventThread(() -> {
			Config.record = "Ann@90/Bob*80~Cy^70(Di)60!Ed#50%p&a$d+";
			Config.saveRecord();
			// Cleared so that what the new GameScreen reports cannot be the string assigned just
			// above.
			Config.record = null;
			GameScreen read = new GameScreen();
			assertEquals("Ann", read.name[0]);
			assertEquals(60, read.topScores[3]);
			assertEquals("Ed", read.name[4]);
			assertEquals(50, read.topScores[4]);
			assertEquals("d", GMIDlet.recordDollarPart);

			// Here the '^' after Cy is missing: the ranks before it still parse, while the test
			// expects name 2 to be cut to "C" with score 0 and name 4 to be cut to "E".
			Config.record = "Ann@90/Bob*80~Cy70(Di)60!Ed#50%p&a$d+";
			Config.saveRecord();
			read = new GameScreen();
			assertEquals("Bob", read.name[1]);
			assertEquals(80, read.topScores[1]);
			assertEquals("C", read.name[2]);
			assertEquals(0, read.topScores[2]);
			assertEquals("E", read.name[4]);
		});
	}

	@Test
	public void t07_newGameLeadsToTheGameCanvas() throws Exception {
		onEventThread(() -> {
			menuRow(0);
			screen.keyPressed(FIRE);
			// New Game passes through 10014, then 10003, where RIGHT and LEFT choose the
			// character, before FIRE reaches 10004; the 30 frames let that state hand over to the
			// canvas.
			assertEquals(10014, screen.state);
			frame(screen);
			screen.keyPressed(FIRE);
			assertEquals(10003, screen.state);
			screen.keyPressed(RIGHT);
			assertTrue(screen.female);
			screen.keyPressed(LEFT);
			assertFalse(screen.female);
			screen.keyPressed(FIRE);
			assertEquals(10004, screen.state);
			for (int i = 0; i < 30; i++) {
				frame(screen);
			}
		});
		assertShown(canvas);
		// The phone itself repaints the shown screen, and so moves the game on.
		int frames = intField(canvas, "frames");
		Thread.sleep(500);
		assertTrue(intField(canvas, "frames") > frames);
	}

	@Test
	public void t08a_digitScoresAndAFinishedThrowCounts() throws Exception {
		onEventThread(() -> {
			startPlay();
			// The bar of slot 1 is read before the throw, because key '1' is expected to add 11
			// minus that bar: a bar of 7 adds 4 points and an empty bar adds 11.
			int bar = ((int[]) field(canvas, "slots"))[1], score = canvas.score, hits = canvas.hitOkTimes;
			canvas.keyPressed('1');
			assertEquals(score + 11 - bar, canvas.score);
			assertTrue((Boolean) field(canvas, "aiming"));
			finishThrow();
			frame(canvas);
			// The hit counter only rises once the ball has landed and one more frame has been
			// painted.
			assertEquals(hits + 1, canvas.hitOkTimes);
		});
	}

	@Test
	public void t08b_throwWhileABarIsEmptyEndsTheGame() throws Exception {
		onEventThread(() -> {
			// Up to 150 frames pass until any of the first five bars is empty; the following throw
			// at '2' is expected to end the game even if bar 2 itself is not the empty one.
			for (int i = 0; i < 150 && !anyEmpty(5); i++) {
				frame(canvas);
			}
			canvas.keyPressed('2');
			for (int i = 0; i < 60 && screen.state != 10005; i++) {
				frame(canvas);
			}
			assertTrue(canvas.gameover);
			assertEquals(10005, screen.state);
		});
		assertShown(screen);
		onEventThread(() -> {
			frame(screen);
			screen.keyPressed(FIRE);
			assertEquals(10006, screen.state);
		});
	}

	@Test
	public void t08c_twentySecondsWithoutAThrowTimesOut() throws Exception {
		newGame();
		onEventThread(() -> {
			startPlay();
			// One second past the 20-second limit, so a single frame is enough to finish the game.
			canvas.timeUsed = 21;
			frame(canvas);
			assertTrue(canvas.finished);
			canvas.keyPressed(FIRE);
			assertEquals(10006, screen.state);
		});
		assertShown(screen);
	}

	@Test
	public void t08d_levelsChangeEverySixtySecondsThenTheScoreShows() throws Exception {
		newGame();
		onEventThread(() -> {
			startPlay();
			for (int level = 1; level <= 4; level++) {
				assertEquals(level, intField(canvas, "level"));
				// Jumps the clock to each 60-second boundary in turn; after level 4's boundary,
				// one more frame reaches the score screen.
				canvas.timeUsed = 60 * level;
				frame(canvas);
			}
			frame(canvas);
			assertEquals(10006, screen.state);
		});
		assertShown(screen);
	}

	@Test
	public void t09_pauseTextAndPauseMenu() throws Exception {
		newGame();
		onEventThread(() -> {
			startPlay();
			canvas.keyPressed('#');
			frame(canvas);
			assertTrue(canvas.paused);
			canvas.keyPressed('#');
			assertFalse(canvas.paused);

			final int[] starts = new int[1];
			// Hit sound player 2 is replaced by a proxy that counts start calls, which shows that
			// the throw after the pause still plays its sound.
			Player hitSound = GMIDlet.instance.players[2];
			GMIDlet.instance.players[2] = (Player) Proxy.newProxyInstance(GameTest.class.getClassLoader(),
					new Class[] { Player.class }, (p, m, args) -> m.getName().equals("start") ? starts[0]++ : null);
			canvas.keyPressed('1');
			finishThrow();
			GMIDlet.instance.players[2] = hitSound;
			assertTrue("the hit sounds after the pause", starts[0] > 0);
		});
		// The pause menu's first three rows (Resume, Restart, Main Menu) with the state each
		// should give: Resume stays at 10012, Restart needs a frame to reach the canvas, and Main
		// Menu leaves the main screen shown, so the canvas is not checked for it.
		int[] rowStates = { 10012, 10004, 10002 };
		for (int row = 0; row < 3; row++) {
			final int pauseRow = row, next = rowStates[row];
			onEventThread(() -> {
				startPlay();
				canvas.keyPressed('*');
				frame(canvas);
			});
			assertShown(screen);
			onEventThread(() -> {
				assertEquals(10012, screen.state);
				while (intField(screen, "subMenuIndex") != pauseRow) {
					screen.keyPressed(DOWN);
				}
				screen.keyPressed(FIRE);
				assertFalse(canvas.paused);
				assertEquals(next, screen.state);
				if (pauseRow == 1) {
					frame(screen);
				}
			});
			if (pauseRow < 2) {
				assertShown(canvas);
			}
		}
	}

	@Test
	public void t10_scoreEntryPutsTheScoreInTheTopFive() throws Exception {
		onEventThread(() -> {
			// The state and score are set directly, without a game; two SOFT_RIGHT presses lead
			// through 10007 to the name entry, carrying 75 as Config.lastScore.
			screen.state = 10006;
			canvas.score = 75;
			frame(screen);
			screen.keyPressed(SOFT_RIGHT);
			assertEquals(10007, screen.state);
			screen.keyPressed(SOFT_RIGHT);
			assertEquals(75, Config.lastScore);
		});
		final ScoreEntry entry = GMIDlet.scoreEntry;
		assertShown(entry);
		onEventThread(() -> {
			((TextField) entry.get(1)).setString("Zed");
			entry.commandAction((Command) field(entry, "okCommand"), entry);
			assertEquals(10011, screen.state);
			assertEquals("Zed", screen.name[0]);
			assertEquals(75, screen.topScores[0]);
			Config.record = null;
			GameScreen read = new GameScreen();
			assertEquals("Zed", read.name[0]);
			assertEquals(75, read.topScores[0]);
			assertEquals("A", read.name[1]);
		});
		assertShown(screen);
		onEventThread(() -> {
			entry.prepare();
			entry.commandAction((Command) field(entry, "backCommand"), entry);
			assertEquals(10002, screen.state);
		});
	}

	@Test
	public void t10b_topFiveStaysOrdered() throws Exception {
		final ScoreEntry entry = GMIDlet.scoreEntry;
		onEventThread(() -> {
			// Traced through ScoreEntry: 100 only ties the fifth score and stays out; 350 enters
			// at rank 2, pushing 300 and 200 down and dropping 100; 600 then takes rank 0.
			int[] table = { 500, 400, 300, 200, 100 };
			System.arraycopy(table, 0, screen.topScores, 0, 5);
			screen.name[4] = "Eve";
			int[][] entered = { { 100, 500, 400, 300, 200, 100 }, { 350, 500, 400, 350, 300, 200 },
					{ 600, 600, 500, 400, 350, 300 } };
			for (int[] e : entered) {
				Config.lastScore = e[0];
				entry.prepare();
				entry.commandAction((Command) field(entry, "okCommand"), entry);
				for (int i = 0; i < 5; i++) {
					assertEquals("entering " + e[0], e[i + 1], screen.topScores[i]);
				}
				if (e[0] == 100) {
					assertEquals("a tie with the fifth stays out", "Eve", screen.name[4]);
				}
			}
			frame(screen);
			// The ok command leaves state 10011, and FIRE there returns to 10002.
			screen.keyPressed(FIRE);
			assertEquals(10002, screen.state);
		});
	}

	@Test
	public void t11_bitmapFontDrawsAnchoredInTheStyleColour() throws Exception {
		Image image = Image.createImage(128, 128);
		Graphics g = image.getGraphics();
		g.setColor(0x000000);
		g.fillRect(0, 0, 128, 128);
		BitmapFont font = GMIDlet.font;
		// "I" has its middle column set in all seven rows.
		font.setStyle(0);
		// With one glyph 5 wide and 7 high, HCENTER gives x = 64 - 2 = 62, putting the middle
		// column at 64, and VCENTER gives y = 64 - 3 = 61, so the rows cover 61 to 67.
		font.drawString(g, "I", 64, 64, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(0xffffff, pixel(image, 64, 61));
		assertEquals(0xffffff, pixel(image, 64, 67));
		assertEquals(0x000000, pixel(image, 64, 60));
		font.setStyle(2);
		// RIGHT and BOTTOM give x = 20 - 5 = 15, putting the middle column at 17, and y = 20 - 7 =
		// 13, so the rows cover 13 to 19 and row 20 stays black.
		font.drawString(g, "I", 20, 20, Graphics.RIGHT | Graphics.BOTTOM);
		assertEquals(0x545454, pixel(image, 17, 13));
		assertEquals(0x545454, pixel(image, 17, 19));
		assertEquals(0x000000, pixel(image, 17, 20));
	}

	@Test
	public void t12_rules_barsDrainAndRefillAndLevelsLimitTargets() throws Exception {
		// Reset holds the game before its title has been painted away, and the clock thread is
		// checked while it is held.
		onEventThread(() -> canvas.reset());
		assertClockRestsWhileHeld();
		onEventThread(() -> {
			startPlay();
			int[] slots = (int[]) field(canvas, "slots");
			boolean emptied = false;
			// Waits for bar 4 to drain to 0 and then to be back at 10, within 400 frames.
			for (int i = 0; i < 400 && !(emptied && slots[4] == 10); i++) {
				frame(canvas);
				emptied |= slots[4] == 0;
			}
			assertTrue(emptied);
			assertEquals("refilled", 10, slots[4]);

			canvas.keyPressed('5');
			assertFalse("no colleague 5 on level 1", (Boolean) field(canvas, "aiming"));
			canvas.keyPressed('4');
			assertTrue((Boolean) field(canvas, "aiming"));
		});
	}

	@Test
	public void t13_exitEndsTheGameLoop() throws Exception {
		onEventThread(() -> {
			menuRow(6);
			screen.keyPressed(FIRE);
		});
		assertFalse(canvas.running);
	}

	/** The clock thread sleeps while the game is held, rather than spinning past the flags it waits on. */
	private static void assertClockRestsWhileHeld() throws InterruptedException {
		// The clock thread is found by a TargetGameCanvas.run frame on its stack; then 10 samples,
		// 20 ms apart, must find it sleeping at least 5 times.
		Thread clock = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals("TargetGameCanvas") && e.getMethodName().equals("run")) {
					clock = t;
				}
			}
		}
		assertNotNull(clock);
		int resting = 0;
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			if (clock.getState() == Thread.State.TIMED_WAITING) {
				resting++;
			}
		}
		assertTrue(resting >= 5);
	}

	/** Restarts through the score screen's back key and the main menu's new game. */
	private static void newGame() throws Exception {
		onEventThread(() -> {
			// Forces the score screen, goes back to the main menu, and presses FIRE three times
			// through 10014, 10003 and 10004; the final frame hands over to the canvas.
			screen.state = 10006;
			frame(screen);
			screen.keyPressed(SOFT_LEFT);
			menuRow(0);
			screen.keyPressed(FIRE);
			screen.keyPressed(FIRE);
			screen.keyPressed(FIRE);
			frame(screen);
		});
		assertShown(canvas);
	}

	/** Paints the level title away, so that the keys and the clock take effect. */
	private static void startPlay() {
		for (int i = 0; i < 10; i++) {
			frame(canvas);
		}
	}

	/** Paints frames until the throw in flight has landed. */
	private static void finishThrow() {
		// Capped at 40 frames, so a throw that never lands fails the caller's assertion instead of
		// hanging.
		for (int i = 0; i < 40 && (Boolean) field(canvas, "aiming"); i++) {
			frame(canvas);
		}
	}

	private static boolean anyEmpty(int bars) {
		int[] slots = (int[]) field(canvas, "slots");
		for (int i = 0; i < bars; i++) {
			if (slots[i] == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Relies on DOWN wrapping, so any row 0 to 6 is reached from any start; another value would
	 * never be reached.
	 */
	private static void menuRow(int row) {
		while (intField(screen, "menuIndex") != row) {
			screen.keyPressed(DOWN);
		}
	}

	private static void frame(GameScreen s) {
		// A fresh image each time keeps earlier frames from showing through.
		s.paint(Image.createImage(128, 128).getGraphics());
	}

	private static void frame(TargetGameCanvas s) {
		s.paint(Image.createImage(128, 128).getGraphics());
	}

	private static void frame(MoreScreen s) {
		s.paint(Image.createImage(128, 128).getGraphics());
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops alpha so results compare with plain 0xRRGGBB values.
		return rgb[0] & 0xffffff;
	}

	private static void assertShown(Object displayable) throws Exception {
		// The empty step only returns once the event thread has handled what was queued before it,
		// including a setCurrent switch.
		onEventThread(() -> {
		});
		assertSame(displayable, GMIDlet.display.getCurrent());
	}

	/** Runs the step on the event thread and waits for it, so that no frame of the phone's own comes between. */
	private static void onEventThread(final Runnable step) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failure = new Throwable[1];
		GMIDlet.display.callSerially(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		// Bounded at 10 seconds, so a stuck event thread fails the test instead of blocking the
		// run.
		assertTrue("the event thread ran the step", done.await(10, TimeUnit.SECONDS));
		// Errors, including failed asserts, are rethrown as they are, so the test reports the
		// step's own message.
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	private static Player recordingPlayer(final int[] levels, final int index) {
		final VolumeControl volume = (VolumeControl) Proxy.newProxyInstance(GameTest.class.getClassLoader(),
				new Class[] { VolumeControl.class }, (p, m, args) -> {
					if (m.getName().equals("setLevel")) {
						levels[index] = (Integer) args[0];
					}
					// Int-returning methods get 0, because a null return could not be unboxed.
					return m.getReturnType() == int.class ? 0 : null;
				});
		return (Player) Proxy.newProxyInstance(GameTest.class.getClassLoader(), new Class[] { Player.class },
				(p, m, args) -> m.getName().equals("getControl") ? volume : null);
	}

	private static int intField(Object o, String name) {
		return (Integer) field(o, name);
	}

	private static Object field(Object o, String name) {
		try {
			// Looks only at the object's own class, not its superclasses.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
