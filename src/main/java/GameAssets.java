import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared images, texts and layout constants of both screens. The screens load the images into
 * these fields; a field stays null until then.
 */
public final class GameAssets {

	/** Every coordinate in the game is laid out for this screen size. */
	public static final int screenWidth = 128, screenHeight = 128;

	public static final int anchor = Graphics.TOP | Graphics.LEFT;
	public static final int anchorCenter = Graphics.HCENTER | Graphics.VCENTER;

	/* Menu screens */
	public static Image loadingImage, introImage, soundPromptImage, menuBackground, menuSelector,
			volumeBarEmpty, volumeBarFull, characterSelector, maleImage, maleLabelImage, femaleImage,
			femaleLabelImage, gameOverText, scorecardTitle, totalScoreTitle;
	public static Image scoreDigits[] = new Image[10], gameoverImages[] = new Image[3];

	/* Game panel and number tags; digits[10] is the plus sign of the score popup */
	public static Image panelBackground, panelHitLabel, panelTimeLabel, numberTag;
	public static Image digits[] = new Image[11], keyNumbers[] = new Image[10];

	/* Level scenery */
	public static Image level1Background, upperLevelBackground, level1Title, level2Title, level3Title,
			level4Title, copierImage, desk, level3Overlay;

	/* Colleagues: figureN is the calm image, figureNAlert the one shown while the bar is empty */
	public static Image figure1, figure1Alert, figure2, figure2Alert, figure3, figure3Alert, figure4,
			figure4Alert, figure5, figure5Alert, figure6, figure6Alert, figure7, figure7Alert, figure8,
			figure8Alert, person9Image0, person9Image1;

	/* Bars, shots and effects */
	public static Image barEmpty, barFull, targetPop0, targetPop1, effect1Image, effect2Image, hey1Image,
			hey2Image, oopsImage;
	public static Image shotImages[] = new Image[4];

	/* The player's hands and bonus poses */
	public static Image maleHand0, maleHand1, femaleHand0, femaleHand1, maleNaughty0, maleNaughty1,
			femaleNaughty0, femaleNaughty1;

	/* The boss walking away (Back) and towards the player (Front), in four poses */
	public static Image boss1BackWalk1_0, boss1BackWalk1_1, boss1BackWalk2_0, boss1BackWalk2_1,
			boss1BackWalk3_0, boss1BackWalk3_1, boss1BackWalk4_0, boss1BackWalk4_1, boss1FrontWalk1_0,
			boss1FrontWalk1_1, boss1FrontWalk2_0, boss1FrontWalk2_1, boss1FrontWalk3_0, boss1FrontWalk3_1,
			boss1FrontWalk4_0, boss1FrontWalk4_1;
	public static Image boss2BackWalk1_0, boss2BackWalk1_1, boss2BackWalk2_0, boss2BackWalk2_1,
			boss2BackWalk3_0, boss2BackWalk3_1, boss2BackWalk4_0, boss2BackWalk4_1, boss2FrontWalk1_0,
			boss2FrontWalk1_1, boss2FrontWalk2_0, boss2FrontWalk2_1, boss2FrontWalk3_0, boss2FrontWalk3_1,
			boss2FrontWalk4_0, boss2FrontWalk4_1;

	/* Texts; a line holds at most 20 characters. Row 2 of the main menu is rewritten by paint. */
	public static String mainMenuItems[] = { "New Game", "Story", "Sound Off", "Ranking", "Help", "About", "Exit" };
	public static String pauseMenuItems[] = { "Resume", "Restart", "Main Menu", "Exit" };

	public static String storyLines[] = { "Another dull day at", "the office. The boss", "walks about, and",
			"your colleagues are", "losing patience.", "", "Cheer them up with", "paper balls before",
			"their bars run out.", "The lower the bar,", "the more points." };

	public static String helpLines[] = { "Press 0-9 to throw", "at the colleague", "with that number.",
			"A low bar scores", "more points." };

	public static String aboutLines[] = { "Throw paper balls", "at your colleagues", "and mind the boss.", "",
			"Four levels of", "60 seconds each.", "", "Version 1.0" };

	public static String scoreSubmitLines[] = { "Enter your name", "for the ranking?" };

	public static String backLabel = "Back", nextLabel = "Next", moreLabel = "More", returnLabel = "Return",
			soundOnLabel = "Yes", soundOffLabel = "No", pauseText = "Paused";
}
