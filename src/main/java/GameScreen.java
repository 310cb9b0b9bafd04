/*
 * Drives the menu side of the game as a state machine keyed on the integer state: the constructor
 * reads the saved record into the top-five table, fills the shared static GameAssets images, loads
 * the sounds and starts at state 10000. Each paint call draws the screen for the current state,
 * and some states also advance themselves by counting paint calls (loading bar, game-over
 * animation, scrolling text). keyPressed changes state or hands the display to other screens
 * (gameCanvas, scoreEntry, moreScreen) through GMIDlet.display. The usual path is 10000 loading,
 * 10013 sound prompt, 10001 intro, 10002 main menu, 10014 story, 10003 character choice, 10004
 * game loading, then the game canvas; after a game, 10005 game over leads to 10006 score and 10007
 * submit. The soundOn flag is copied into gameCanvas.soundOn at every change so both screens
 * agree.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.control.VolumeControl;

public final class GameScreen extends BaseScreen {

	/*******************************************************************************/
	/* JSR-135 VolumeControl */

	/** 音量 */
    private int volume = 5;

	/**
	 * Reassigned for each player while a volume change is applied; only the last fetched control
	 * stays here.
	 */
	private VolumeControl volctl;

	/**
	 * Counts paint calls in state 10000; the bar grows for 21 calls and the 22nd call resets it to
	 * 0 and moves on.
	 */
	private int loadTicks;

	/*******************************************************************************/

	/*******************************************************************************/
	/* Manual Keys Scroll Text Item */

	/** 当前显示的滚动文本行 */
	private String scrollLines[] = { "", "", "", "", "", "", "", "" };

	/** 滚动位置计数 */
	private int frameCount = 0;

	/** 滚动文本索引 */
	private int scroll = 0;

	/*******************************************************************************/

	/** 动画计数 */
	private int count;

	/*******************************************************************************/
	/* Game Over Screen Animation */

	/** 游戏结束动画效果计数 */
	private int gameOverCount;

	/*******************************************************************************/
	/* Game Over Screen Score */

	/** 分数 */
	int score;

	/** 加载场景计数 */
	public int loadProgress;

	/*******************************************************************************/

	/** 状态 */
	public int state;

	/** 菜单 */
	private int menuIndex, subMenuIndex;

	/** 是否选中女性角色 */
	public boolean female;

	/** 声音是否开启 */
	public boolean soundOn;

	/**
	 * Parallel to topScores; if the record fails to parse part way, slots already read keep their
	 * new values and the rest keep these defaults.
	 */
	public String name[] = { "A", "B", "C", "D", "E" };
	/**
	 * A value of 0 marks an empty slot and is shown as "---" on the leaderboard.
	 */
	public int topScores[] = new int[5];

	/** 读取记录并加载图片资源 */
	public GameScreen() {

		// Config.record must be filled by loadRecord before parsing; a null or empty record leaves
		// the default names and zero scores.
		Config.loadRecord();
		// The record holds five name/score pairs followed by three extra fields, each ended by its
		// own marker: name@score/name*score~name^score(name)score!name#score%part&part$part+. For
		// example "A@120/B*90~..." gives name[0] "A" and topScores[0] 120.
		if (Config.record != null && !Config.record.equals("")) {
			try {
				// Each bound is the first occurrence of its marker, so a name may not contain any
				// marker character or every later field shifts.
				name[0] = Config.record.substring(0, Config.record.indexOf('@'));
				topScores[0] = Integer.parseInt(Config.record.substring(Config.record.indexOf('@') + 1,
						Config.record.indexOf('/')));
				name[1] = Config.record.substring(Config.record.indexOf('/') + 1, Config.record.indexOf('*'));
				topScores[1] = Integer.parseInt(Config.record.substring(Config.record.indexOf('*') + 1,
						Config.record.indexOf('~')));
				name[2] = Config.record.substring(Config.record.indexOf('~') + 1, Config.record.indexOf('^'));
				topScores[2] = Integer.parseInt(Config.record.substring(Config.record.indexOf('^') + 1,
						Config.record.indexOf('(')));
				name[3] = Config.record.substring(Config.record.indexOf('(') + 1, Config.record.indexOf(')'));
				topScores[3] = Integer.parseInt(Config.record.substring(Config.record.indexOf(')') + 1,
						Config.record.indexOf('!')));
				name[4] = Config.record.substring(Config.record.indexOf('!') + 1, Config.record.indexOf('#'));
				topScores[4] = Integer.parseInt(Config.record.substring(Config.record.indexOf('#') + 1,
						Config.record.indexOf('%')));
				GMIDlet.recordPercentPart = Config.record.substring(Config.record.indexOf('%') + 1, Config.record.indexOf('&'));
				GMIDlet.recordAmpersandPart = Config.record.substring(Config.record.indexOf('&') + 1, Config.record.indexOf('$'));
				GMIDlet.recordDollarPart = Config.record.substring(Config.record.indexOf('$') + 1, Config.record.indexOf('+'));
			} catch (Exception e) {
				// A missing marker makes indexOf return -1 and substring throw, and a non-numeric
				// score makes parseInt throw; either way parsing stops here and construction
				// carries on.
				e.printStackTrace();
			}
		}

		/*******************************************************************************/
		/* Game Over Images */

		if (GameAssets.gameOverText == null) {
			// Images behind a null check are loaded only once even if another GameScreen is built,
			// because GameAssets fields are static.
			GameAssets.gameOverText = loadImage("/gameover/go_text.png");
		}

		/*******************************************************************************/

		/*******************************************************************************/
		/* Character Selection Images */

		if (GameAssets.characterSelector == null) {
			GameAssets.characterSelector = loadImage("/select_character.png");
		}

		if (GameAssets.maleImage == null) {
			GameAssets.maleImage = loadImage("/male.png");
		}

		if (GameAssets.maleLabelImage == null) {
			GameAssets.maleLabelImage = loadImage("/txt_male.png");
		}

		if (GameAssets.femaleImage == null) {
			GameAssets.femaleImage = loadImage("/female.png");
		}

		if (GameAssets.femaleLabelImage == null) {
			GameAssets.femaleLabelImage = loadImage("/txt_female.png");
		}

		/*******************************************************************************/

		/* 菜单背景 */
		if (GameAssets.menuBackground == null) {
			GameAssets.menuBackground = loadImage("/mbg.png");
		}

		/* 选择菜单 */
		if (GameAssets.menuSelector == null) {
			GameAssets.menuSelector = loadImage("/select_menu.png");
		}

		if (GameAssets.person9Image0 == null) {
			GameAssets.person9Image0 = loadImage("/people/p9_0.png");
		}
		if (GameAssets.person9Image1 == null) {
			GameAssets.person9Image1 = loadImage("/people/p9_1.png");
		}

		/*******************************************************************************/
		/* 影印机，信息面板数字 */

		/* 影印机 */
		if (GameAssets.copierImage == null) {
			GameAssets.copierImage = loadImage("/copier.png");
		}

		// These images have no null check and are loaded again on every construction, replacing
		// any earlier instance.
		GameAssets.panelBackground = loadImage("/panel/bg.png");
		GameAssets.panelHitLabel = loadImage("/panel/txt_hit.png");
		GameAssets.panelTimeLabel = loadImage("/panel/txt_time.png");

		for (int i = 0; i < GameAssets.digits.length; i++) {
			// The array length sets how many files are read: digits[i] comes from "/panel/i.png",
			// starting at 0.
			GameAssets.digits[i] = loadImage("/panel/" + i + ".png");
		}

		GameAssets.numberTag = loadImage("/number/bg.png");
		for (int i = 0; i < GameAssets.keyNumbers.length; i++) {
			GameAssets.keyNumbers[i] = loadImage("/number/" + i + ".png");
		}

		/*******************************************************************************/
		/* 纸团与人物 */
		for (int i = 0; i < GameAssets.shotImages.length; i++) {
			// File numbers start at 1, so shotImages[0] is read from "/paper_1.png".
			GameAssets.shotImages[i] = loadImage("/paper_" + (i + 1) + ".png");
		}
		GameAssets.level3Overlay = loadImage("/garbage-can.png");
		GameAssets.figure1 = loadImage("/people/p1_0.png");
		GameAssets.figure1Alert = loadImage("/people/p1_1.png");
		GameAssets.figure4 = loadImage("/people/p4_0.png");
		GameAssets.figure4Alert = loadImage("/people/p4_1.png");
		GameAssets.figure7 = loadImage("/people/p7_0.png");
		GameAssets.figure7Alert = loadImage("/people/p7_1.png");
		GameAssets.figure8 = loadImage("/people/p8_0.png");
		GameAssets.figure8Alert = loadImage("/people/p8_1.png");
		GameAssets.figure2 = loadImage("/people/p2_0.png");
		GameAssets.figure2Alert = loadImage("/people/p2_1.png");
		GameAssets.figure3 = loadImage("/people/p3_0.png");
		GameAssets.figure3Alert = loadImage("/people/p3_1.png");
		GameAssets.figure6 = loadImage("/people/p6_0.png");
		GameAssets.figure6Alert = loadImage("/people/p6_1.png");
		GameAssets.figure5 = loadImage("/people/p5_0.png");
		GameAssets.figure5Alert = loadImage("/people/p5_1.png");

		GameAssets.effect1Image = loadImage("/effect_1.png");
		GameAssets.effect2Image = loadImage("/effect_2.png");
		GameAssets.hey1Image = loadImage("/hey_1.png");
		GameAssets.hey2Image = loadImage("/hey_2.png");
		GameAssets.oopsImage = loadImage("/Oops.png");

		GameAssets.soundPromptImage = loadImage("/sound.png");
		GameAssets.volumeBarEmpty = loadImage("/vol0.png");
		GameAssets.volumeBarFull = loadImage("/vol1.png");

		/*******************************************************************************/

		GMIDlet.instance.loadIntroSound();
		GMIDlet.instance.loadThrowSound();
		GMIDlet.instance.loadHitSound();
		GMIDlet.instance.loadLaughSound();
		GMIDlet.instance.loadGameOverSound();

		// Start with the loading bar; paint moves on from there by itself.
		state = 10000;
	}

	/**
	 * 绘制当前状态画面
	 */
	public final void paint(Graphics g) {

		/*******************************************************************************/
		/* Background Paint */

		g.setColor(0x000000);
		// Clear with the canvas size; some states then fill again using the GameAssets screen
		// size.
		g.fillRect(0, 0, getWidth(), getHeight());

		/*******************************************************************************/

		/*******************************************************************************/
		/* Animation Counter */

		if (count < 2000) {
			count++;
		} else {
			count = 0;
		}

		/*******************************************************************************/

		switch (state) {
		case 10000: // 加载动画
			g.setColor(0xffffff);
			g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
			if (GameAssets.loadingImage == null) {
				// Loaded only for this state and dropped again once the bar is full.
				GameAssets.loadingImage = loadImage("/loading.png");
			}
			g.drawImage(GameAssets.loadingImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
			loadTicks++;
			// For ticks 1 to 21 the red fill is loadTicks * 5 wide, so 21 ticks give 105 pixels
			// inside the 106-pixel outline that starts one pixel further left.
			if (loadTicks <= 21) {
				g.setColor(0x000000);
				g.drawRect(GameAssets.screenWidth / 2 - GameAssets.loadingImage.getWidth() / 2 + 3, GameAssets.screenHeight / 2
						+ (GameAssets.loadingImage.getHeight() / 2) - 6, 106, 8);
				g.setColor(0xff0000);
				g.fillRect(GameAssets.screenWidth / 2 - GameAssets.loadingImage.getWidth() / 2 + 4, GameAssets.screenHeight / 2
						+ (GameAssets.loadingImage.getHeight() / 2) - 6 + 1, loadTicks * 5, 7);
			} else {
				loadTicks = 0;
				/* 释放图片资源 */
				GameAssets.loadingImage = null;

				// After the loading image is released, collection is requested before the sound
				// prompt is shown.
				System.gc();

				state = 10013;
			}
			break;
		case 10001: // 开场画面

			/*******************************************************************************/
			/* 背景 */
			clearScreen(g);

			if (GameAssets.introImage == null) {
				// Loaded lazily on the first intro paint; the main menu state releases it again.
				GameAssets.introImage = loadImage("/intro.png");
			}
			g.drawImage(GameAssets.introImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);

			break;

		case 10002: // 主菜单
			/*******************************************************************************/
			/* 背景 */
			clearScreen(g);

			/*******************************************************************************/

			/*******************************************************************************/
			/* 释放图片资源 */

			GameAssets.introImage = null;

			System.gc();

			/*******************************************************************************/

			g.drawImage(GameAssets.menuBackground, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);

			GMIDlet.font.setStyle(1);
			/*******************************************************************************/
			/* 绘制菜单 */

			for (int i = 0; i < GameAssets.mainMenuItems.length; i++) {
				if (i == menuIndex) {
					GMIDlet.font.setStyle(1);
					// Row i is centred at screen centre + i * 15 - 40, and the selector image sits
					// 2 pixels lower than its text.
					g.drawImage(GameAssets.menuSelector, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 15 - 40
							+ 2, GameAssets.anchorCenter);
					GMIDlet.font.drawString(g, GameAssets.mainMenuItems[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2
							+ i * 15 - 40, GameAssets.anchorCenter);
				} else {
					GMIDlet.font.setStyle(2);
					GMIDlet.font.drawString(g, GameAssets.mainMenuItems[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2
							+ i * 15 - 40, GameAssets.anchorCenter);
				}

				// The label of row 2 is rewritten after that row has been drawn, so a sound toggle
				// shows its new text on the following paint.
				if (i == 2) {
					if (soundOn) {
						GameAssets.mainMenuItems[2] = "Sound On";
					} else {
						GameAssets.mainMenuItems[2] = "Sound Off";
					}
				}
			}

			/* 音量条 */
			if (GameAssets.mainMenuItems[2] == "Sound On")
			{
				// The empty bar is drawn in full, then the full bar is clipped to volume * 5
				// pixels; for volume 3 that shows 15 pixels of it.
				g.drawImage(GameAssets.volumeBarEmpty, GameAssets.screenWidth / 2 + 25, GameAssets.screenHeight / 2 + 30
						- 40 - 9, GameAssets.anchor);
				g.setClip(GameAssets.screenWidth / 2 + 25 + 9, GameAssets.screenHeight / 2 + 30 - 40 - 8,
						volume * 5, 20);
				g.drawImage(GameAssets.volumeBarFull, GameAssets.screenWidth / 2 + 25 + 9, GameAssets.screenHeight / 2 + 30
						- 40 - 8, GameAssets.anchor);
			}

			/*******************************************************************************/

			break;
		case 10003: // 选择角色
			// Leaving the menu for character choice stops sound 0.
			GMIDlet.instance.stopSound(0);

			System.gc();

			g.drawImage(GameAssets.menuBackground, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
			g.drawImage(GameAssets.maleImage, 14, 12, GameAssets.anchor);
			g.drawImage(GameAssets.maleLabelImage, 22, 110, GameAssets.anchor);
			g.drawImage(GameAssets.femaleImage, 70, 18, GameAssets.anchor);
			g.drawImage(GameAssets.femaleLabelImage, 71, 110, GameAssets.anchor);
			// The selector sits under the female label at x 61 or under the male label at x 5.
			if (female) {
				g.drawImage(GameAssets.characterSelector, 61, 99, GameAssets.anchor);
			} else
				g.drawImage(GameAssets.characterSelector, 5, 100, GameAssets.anchor);
			break;

		case 10004: // 加载游戏
			System.gc();

			/*******************************************************************************/
			/* 背景 */
			clearScreen(g);

			/*******************************************************************************/
			loadProgress++;
			// Paint calls 1 to 9 show the map message, 10 to 14 colleagues, 15 to 19 boss and 20
			// to 29 paperballs; the blue bar is loadProgress * 4 wide, 116 pixels at 29 inside the
			// 121-pixel white box.
			if (loadProgress < 30) {
				GMIDlet.font.setStyle(0);
				if (loadProgress < 10) {
					GMIDlet.font.drawString(g, "Loading Game Map...", GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 - 15,
							GameAssets.anchorCenter);
				} else if (loadProgress < 15) {
					GMIDlet.font.drawString(g, "Loading Colleagues...", GameAssets.screenWidth / 2,
							GameAssets.screenHeight / 2 - 15, GameAssets.anchorCenter);
				} else if (loadProgress < 20) {
					GMIDlet.font.drawString(g, "Loading Boss...", GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 - 15,
							GameAssets.anchorCenter);
				} else {
					GMIDlet.font.drawString(g, "Loading Paperballs...", GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 - 15,
							GameAssets.anchorCenter);
				}

				g.setColor(0xFFFFFF);
				g.fillRect(2, GameAssets.screenHeight / 2, 121, 20);
				g.setColor(0x38B0DE);
				g.fillRect(3, GameAssets.screenHeight / 2 + 1, loadProgress << 2, 18);
			} else {
				// From the 30th paint onward the game canvas is made current.
				GMIDlet.display.setCurrent(GMIDlet.gameCanvas);
			}
			// These game fields are cleared on every paint in this state, including the one that
			// shows the canvas, so play starts from zero score and time.
			GMIDlet.gameCanvas.score = 0;
			GMIDlet.gameCanvas.hitOkTimes = 0;
			GMIDlet.gameCanvas.timeUsed = 0;
			GMIDlet.gameCanvas.finished = false;
			GMIDlet.gameCanvas.gameover = false;
			break;
		case 10005: // 游戏结束动画

			/*******************************************************************************/
			/* 游戏结束 */

			GMIDlet.gameCanvas.reset();

			// Paint 1 plays sound 4 when sound is on and shows frame 0, paints 2 and 3 show frame
			// 1, and from paint 4 on frame 2 stays.
			if (++gameOverCount < 2) {
				if (gameOverCount == 1 && soundOn) {
					System.out.println("-------------paly gameover--------------");
					GMIDlet.instance.playSound(4);
				}
				g.drawImage(GameAssets.gameoverImages[0], 0, 0, GameAssets.anchor);
			} else if (gameOverCount < 4) {
				g.drawImage(GameAssets.gameoverImages[1], 0, 0, GameAssets.anchor);
			} else {
				g.drawImage(GameAssets.gameoverImages[2], 0, 0, GameAssets.anchor);
			}
			g.drawImage(GameAssets.gameOverText, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
			/*******************************************************************************/
			break;

		case 10006: // 结算分数
			// The game-over sound is stopped and the animation counter cleared on each paint of
			// this state.
			GMIDlet.instance.stopSound(4);
			gameOverCount = 0;
			GMIDlet.gameCanvas.reset();
			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/
			g.drawImage(GameAssets.scorecardTitle, 14, 46, GameAssets.anchor);
			g.drawImage(GameAssets.totalScoreTitle, 13, 65, GameAssets.anchor);
			score = GMIDlet.gameCanvas.score;
			// Digits are split by division; for 1234 the four images are 1234/1000 = 1, (1234 -
			// 1000)/100 = 2, (1234 - 1200)/10 = 3 and 1234 - 1230 = 4. A score of 10000 or more
			// matches no branch and shows no digits.
			if (score < 10000 && score >= 1000) {
				g.drawImage(GameAssets.scoreDigits[score / 1000], 7, 89, GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 1000) * 1000) / 100]), 30, 90,
						GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 100) * 100) / 10]), 59, 88,
						GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 10) * 10)]), 88, 89, GameAssets.anchor);

			} else if (score < 1000 && score >= 100) {
				g.drawImage((GameAssets.scoreDigits[(score / 100)]), 23, 89, GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 100) * 100) / 10]), 45, 91,
						GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 10) * 10)]), 72, 89, GameAssets.anchor);

			} else if (score < 100 && score >= 10) {
				g.drawImage((GameAssets.scoreDigits[(score / 10)]), 35, 90, GameAssets.anchor);
				g.drawImage((GameAssets.scoreDigits[(score - (score / 10) * 10)]), 56, 91, GameAssets.anchor);
			} else if (score < 10) {
				g.drawImage((GameAssets.scoreDigits[score]), 47, 89, GameAssets.anchor);
			}
			/*******************************************************************************/

			/*******************************************************************************/
			/* 软键栏 */

			g.setColor(0x000000);
			// The black soft-key bar is 12 pixels tall; the left label pairs with key -6 or * and
			// the right label with key -7 or #.
			g.fillRect(0, GameAssets.screenHeight - 12, GameAssets.screenWidth, 12);

			GMIDlet.font.setStyle(0);
			GMIDlet.font.drawString(g, GameAssets.backLabel, 2, GameAssets.screenHeight - 10, GameAssets.anchor);
			GMIDlet.font.drawString(g, GameAssets.nextLabel, GameAssets.screenWidth - 45, GameAssets.screenHeight - 10, GameAssets.anchor);
			/*******************************************************************************/

			break;
		case 10007: // 提交分数

			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/

			for (int i = 0; i < GameAssets.scoreSubmitLines.length; i++) {
				GMIDlet.font.setStyle(1);
				// Line i is drawn at y = 71 + i * 17.
				GMIDlet.font.drawString(g, GameAssets.scoreSubmitLines[i], 25, 86 + i * 17 - 15, GameAssets.anchor);
			}

			g.setColor(0x000000);
			g.fillRect(0, GameAssets.screenHeight - 12, GameAssets.screenWidth, 12);

			GMIDlet.font.setStyle(0);
			GMIDlet.font.drawString(g, GameAssets.backLabel, 2, GameAssets.screenHeight - 10, GameAssets.anchor);
			GMIDlet.font.drawString(g, GameAssets.moreLabel, GameAssets.screenWidth - 60, GameAssets.screenHeight - 10, GameAssets.anchor);
			break;

		case 10009: // 帮助

			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/

			for (int i = 0; i < GameAssets.helpLines.length; i++) {

				GMIDlet.font.setStyle(1);
				// Lines are centred at screen centre + i * 17 - 40.
				GMIDlet.font.drawString(g, GameAssets.helpLines[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 17 - 40,
						GameAssets.anchorCenter);
			}

			g.setColor(0x000000);
			g.fillRect(0, GameAssets.screenHeight - 12, GameAssets.screenWidth, 12);

			GMIDlet.font.setStyle(0);
			GMIDlet.font.drawString(g, GameAssets.returnLabel, 2, GameAssets.screenHeight - 10, GameAssets.anchor);
			GMIDlet.font.drawString(g, GameAssets.moreLabel, GameAssets.screenWidth - 55, GameAssets.screenHeight - 10, GameAssets.anchor);
			break;

		case 10010: // 关于
			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);
			/*******************************************************************************/

			for (int i = 0; i < GameAssets.aboutLines.length; i++) {

				GMIDlet.font.setStyle(1);
				// Lines are centred at screen centre + i * 12 - 53.
				GMIDlet.font.drawString(g, GameAssets.aboutLines[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 12 - 33 - 20,
						GameAssets.anchorCenter);
			}
			break;

		case 10011: // 排行榜
			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/

			GMIDlet.font.setStyle(1);

			GMIDlet.font.drawString(g, "Rank", 20, 20, GameAssets.anchor);
			GMIDlet.font.drawString(g, "Score", 75, 20, GameAssets.anchor);

			for (int i = 0; i < 5; i++) {
				String s;
				// Rank numbers 1 to 5 and scores share rows at y = 35 + i * 16.
				if (topScores[i] == 0) {
					s = "---";
				} else {
					s = String.valueOf(topScores[i]);
				}
				GMIDlet.font.setStyle(1);
				GMIDlet.font.drawString(g, s, 80, 35 + i * 16, GameAssets.anchor);
			}
			for (int i = 0; i < 5; i++) {

				String s = String.valueOf(i + 1);

				GMIDlet.font.setStyle(1);
				GMIDlet.font.drawString(g, s, 25, 35 + i * 16, GameAssets.anchor);
			}
			break;
		case 10012: // 暂停菜单
			/*******************************************************************************/
			/* 背景 */
			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/
			for (int i = 0; i < GameAssets.pauseMenuItems.length; i++) {
				if (i == subMenuIndex) {
					GMIDlet.font.setStyle(1);
					// Row i text is centred at screen centre + i * 25 - 50, with the selector 2
					// pixels lower.
					g.drawImage(GameAssets.menuSelector, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 25 - 48, GameAssets.anchorCenter);
					GMIDlet.font.drawString(g, GameAssets.pauseMenuItems[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 25 - 50, GameAssets.anchorCenter);
				} else {
					GMIDlet.font.setStyle(2);
					GMIDlet.font.drawString(g, GameAssets.pauseMenuItems[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 25 - 50, GameAssets.anchorCenter);
				}
			}
			/*******************************************************************************/

			break;

		case 10013: // 询问是否开启声音
			g.setColor(0xffffff);
			g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
			g.drawImage(GameAssets.soundPromptImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);

			GMIDlet.font.setStyle(1);

			// Sound-on sits on the right to match the right soft key (-7 or #) and sound-off on
			// the left to match -6 or *.
			GMIDlet.font.drawString(g, GameAssets.soundOnLabel, GameAssets.screenWidth - 33, GameAssets.screenHeight - 10, GameAssets.anchor);
			GMIDlet.font.drawString(g, GameAssets.soundOffLabel, 3, GameAssets.screenHeight - 10, GameAssets.anchor);
			break;
		case 10008: // 滚动文本
			// States 10008 and 10014 share frameCount, scrollLines and scroll and keyPressed does
			// not reset them on entry, so the text goes on from where it stopped.
			frameCount++;

			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/
			drawScrollingText(g, GameAssets.storyLines, 2, 15);
			break;
		case 10014: // 开始游戏前的滚动文本
			frameCount++;
			/*******************************************************************************/
			/* 背景 */

			g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

			/*******************************************************************************/
			drawScrollingText(g, GameAssets.storyLines, 2, 15);
			break;
		default:
			break;

		}
	}

	/** KeyPressed Event */
	public final void keyPressed(int keyCode) {

		// Each direction accepts both its number key and its game action.
		int gameAction = getGameAction(keyCode);
		if (keyCode == KEY_NUM2 || gameAction == UP) {

			if (state == 10002) {
				// Up from the first row wraps to the last row.
				if (menuIndex > 0) {
					menuIndex--;
				} else if (menuIndex == 0) {
					menuIndex = GameAssets.mainMenuItems.length - 1;
				}
			} else if (state == 10012) {
				if (subMenuIndex > 0) {
					subMenuIndex--;
				} else if (subMenuIndex == 0) {
					subMenuIndex = GameAssets.pauseMenuItems.length - 1;
				}
			}
		}

		if (keyCode == KEY_NUM8 || gameAction == DOWN) {

			if (state == 10002) {
				// Down from the last row wraps to the first row.
				if (menuIndex < GameAssets.mainMenuItems.length - 1) {
					menuIndex++;
				} else if (menuIndex == GameAssets.mainMenuItems.length - 1) {
					menuIndex = 0;
				}
			} else if (state == 10012) {
				if (subMenuIndex < GameAssets.pauseMenuItems.length - 1) {
					subMenuIndex++;
				} else if (subMenuIndex == GameAssets.pauseMenuItems.length - 1) {
					subMenuIndex = 0;
				}
			}
		}

		if (keyCode == KEY_NUM4 || gameAction == LEFT) {

			if (state == 10003) {
				female = false;
			} else if (state == 10002) {

				if (menuIndex == 2) {

					// Volume moves one step per press within 0 to 5, whether sound is on or off;
					// every player that offers a VolumeControl gets level volume * 20, and players
					// without one are skipped.
					if (volume > 0) {

						volume--;
						for (int i = 0; i < GMIDlet.instance.players.length; i++) {
							volctl = (VolumeControl) GMIDlet.instance.players[i]
									.getControl("VolumeControl");
							if (volctl != null) {
								volctl.setLevel(volume * 20);
							}
						}
						System.out.println("volsound==" + volume);
					}
				}
			}
		}
		if (keyCode == KEY_NUM6 || gameAction == RIGHT) {

			if (state == 10003) {
				female = true;
			} else if (state == 10002) {

				if (menuIndex == 2) {
					if (volume < 5) {
						volume++;
						for (int i = 0; i < GMIDlet.instance.players.length; i++) {
							volctl = (VolumeControl) GMIDlet.instance.players[i]
									.getControl("VolumeControl");
							if (volctl != null) {
								volctl.setLevel(volume * 20);
							}
						}
						System.out.println("volsound11==" + volume);
					}
				}
			}
		}
		if (keyCode == KEY_NUM5 || gameAction == FIRE) {
			// In the intro state 10001 any fire press goes straight to the main menu.
			if (state != 10001) {
				if (state == 10002) {

					// Menu rows map to states out of index order: 0 pre-game story, 1 story, 2
					// sound toggle, 3 leaderboard, 4 help, 5 about, 6 exit.
					switch (menuIndex) {
					case 0:
						state = 10014;

						break;
					case 1:
						state = 10008;
						break;
					case 2:
						// Both soundOn flags and the menu sound change together.
						if (soundOn) {
							soundOn = false;
							GMIDlet.gameCanvas.soundOn = false;

							GMIDlet.instance.stopSound(0);
						} else {
							soundOn = true;
							GMIDlet.gameCanvas.soundOn = true;
							GMIDlet.instance.playSound(0);
						}
						break;

					case 4:
						state = 10009;

						break;
					case 5:
						state = 10010;
						break;

					case 3:

						state = 10011;
						break;

					case 6:

						// The application is torn down first and the platform is then told it has
						// finished.
						GMIDlet.instance.destroyApp(true);
						GMIDlet.instance.notifyDestroyed();
						break;
					}
				} else if (state == 10012) {
					// Pause rows: 0 resumes the canvas without a reset, 1 resets and goes through
					// game loading, 2 resets and returns to the menu, 3 exits; each clears the
					// paused flag.
					switch (subMenuIndex) {
					case 0:

						GMIDlet.gameCanvas.paused = false;
						GMIDlet.gameCanvas.pauseMenuShown = false;

						GMIDlet.display.setCurrent(GMIDlet.gameCanvas);

						break;
					case 1:

						GMIDlet.gameCanvas.paused = false;
						GMIDlet.gameCanvas.reset();
						state = 10004;
						GMIDlet.gameCanvas.pauseMenuShown = false;

						break;
					case 2:

						GMIDlet.gameCanvas.paused = false;
						GMIDlet.gameCanvas.reset();
						state = 10002;
						GMIDlet.gameCanvas.pauseMenuShown = false;
						break;

					case 3:

						GMIDlet.gameCanvas.paused = false;
						GMIDlet.instance.destroyApp(true);
						GMIDlet.instance.notifyDestroyed();
						break;
					}
				} else if (state == 10014) {
					state = 10003;
				} else

				if (state == 10003) {

					state = 10004;
				} else

				if (state == 10005) {
					state = 10006;
				} else

				if (state == 10008 || state == 10010 || state == 10011) {
					state = 10002;
				}
			} else {
				state = 10002;
			}
		}

		// Key -6 or * is the left soft key: from score, submit or help it returns to the menu and
		// restarts sound 0 when sound is on; on the sound prompt it turns sound off and goes to
		// the intro.
		if (keyCode == -6 || keyCode == KEY_STAR) {
			if (state == 10006 || state == 10007
					|| state == 10009) {
				state = 10002;
				if (soundOn) {
					GMIDlet.instance.playSound(0);
				}
			} else if (state == 10013) {
				state = 10001;
				GMIDlet.instance.stopSound(0);
				soundOn = false;
				GMIDlet.gameCanvas.soundOn = false;
			}
		}
		// Key -7 or # is the right soft key: score goes to submit, submit hands the score to the
		// score-entry screen, help opens the more screen at page 1 and the sound prompt turns
		// sound on.
		if (keyCode == -7 || keyCode == KEY_POUND) {
			if (state == 10006) {
				state = 10007;
			} else if (state == 10007) {

				// The score reaches the entry screen through Config.lastScore before prepare() is
				// called and the screen is shown.
				Config.lastScore = score;
				GMIDlet.scoreEntry.prepare();
				GMIDlet.display.setCurrent(GMIDlet.scoreEntry);
			} else if (state == 10009) {
				GMIDlet.moreScreen.page = 1;
				GMIDlet.display.setCurrent(GMIDlet.moreScreen);
			} else if (state == 10013) {
				state = 10001;

				GMIDlet.instance.playSound(0);

				System.out.println("-------------------playintro-------------");
				soundOn = true;
				GMIDlet.gameCanvas.soundOn = true;
			}
		}
	}

	/**
	 * 逐行向上滚动显示文本
	 * 
	 * @param g
	 *            Graphics图形对象
	 * @param s
	 *            要滚动的文本行
	 */
	private void drawScrollingText(Graphics g, String[] s, int top, int lineHeight) {

		// Every lineHeight paint calls the lines shift up by one; between shifts the text moves up
		// one pixel per call. With lineHeight 15, calls 30 to 44 give offsets 0 to 14 and call 45
		// shifts again with offset 0.
		if (frameCount % lineHeight == 0) {

			for (int i = 0; i < scrollLines.length - 1; i++) {
				scrollLines[i] = scrollLines[i + 1];

			}
			// Past the end of the text blank lines feed in; for a 10-line text scroll 10, 11 and
			// 12 give blanks, and reaching 13 wraps it to 0, so three blank lines separate the end
			// from the restart.
			if (scroll < s.length) {
				scrollLines[scrollLines.length - 1] = s[scroll];
			} else {
				scrollLines[scrollLines.length - 1] = "";
			}
			scroll++;
			if (scroll == s.length + 3) {
				scroll = 0;
			}
		}
		// Line i is drawn at top + i * lineHeight minus the offset; with top 2 the first line
		// moves from y 2 up to y -12 before the next shift.
		for (int i = 0; i < scrollLines.length; i++) {
			System.out.println("i==" + i);
			GMIDlet.font.setStyle(1);
			GMIDlet.font.drawString(g, scrollLines[i], GameAssets.screenWidth / 2, top - frameCount%lineHeight + i * lineHeight,
					GameAssets.anchorCenter);

		}
	}
}
