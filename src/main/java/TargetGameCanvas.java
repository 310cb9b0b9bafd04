/*
 * Runs a timed four-level game in which numbered figures each carry a bar that drains from 10 to 0
 * and refills, and the player presses a digit key to throw at the matching figure, scoring more
 * the lower its bar stands, though an empty bar scores nothing. paint holds the game logic as well
 * as the drawing: it advances the frame counters, moves the walking figure, lets drawBar step the
 * bars, plays a shot frame by frame through drawTarget, then checks for an empty bar, the idle
 * timeout and the level change. keyPressed only records the chosen slot and sets flags that the
 * next paint acts on. A second thread in run counts seconds into timeUsed, which paint compares
 * against 60 per level and against a 20-second idle limit. Images are loaded lazily into
 * GameAssets static fields, and only those the current level needs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a Runnable, the canvas is its own clock thread, started by the constructor; paint, keyPressed
 * and run all work on the fields declared at the end of the class.
 */
public final class TargetGameCanvas extends BaseScreen implements Runnable{

    /**
     * Sets up the per-slot arrays, fills every bar, loads the level-1 images and only then starts
     * the clock thread, so run's loop finds running already true on its first test.
     */
    public TargetGameCanvas() {
        // aim has one more entry than there are bars: index 10 is select's value after a reset,
        // and no target test in paint or drawTarget reads it, so keyPressed can mark it without
        // starting any shot.
        aim = new boolean[11];
        // One lock flag per drawable slot, 0 to 9, read and written by drawBar.
        isLocked = new boolean[10];
        // Every slot starts at 10, which drawBar treats as full: on its first call it locks the
        // slot, so each bar begins by draining.
        for (int i = slots.length; i-- > 0;)
            slots[i] = 10;
		running = true;
        level = 1;
        // level must be set before this call, because loadImages picks the walker and title images
        // by level.
        loadImages();
		new Thread(this).start();
     }

    /**
     * Each image is loaded only while its GameAssets field is still null, so a repeated call, as
     * paint makes after each level change, fetches only what the new level adds. The score-card
     * digits, score titles and game-over images load whatever the level; the walker set depends on
     * it, boss_1 for levels 1 and 2 and boss_2 for levels 3 and 4.
     */
    private void loadImages(){

        if (GameAssets.desk == null)
            GameAssets.desk = loadImage("/desk.png");
		if (GameAssets.targetPop0 == null)
			GameAssets.targetPop0 = loadImage("/tpop_0.png");
		if (GameAssets.targetPop1 == null)
			GameAssets.targetPop1 = loadImage("/tpop_1.png");
		if (GameAssets.barEmpty == null)
			GameAssets.barEmpty = loadImage("/pbar_0.png");
		if (GameAssets.barFull == null)
			GameAssets.barFull = loadImage("/pbar_1.png");

		if (GameAssets.femaleHand1 == null)
			GameAssets.femaleHand1 = loadImage("/female_hand_1.png");
		if (GameAssets.femaleHand0 == null)
			GameAssets.femaleHand0 = loadImage("/female_hand_0.png");
		if (GameAssets.femaleNaughty0 == null)
			GameAssets.femaleNaughty0 = loadImage("/female_naughty_0.png");
		if (GameAssets.femaleNaughty1 == null)
			GameAssets.femaleNaughty1 = loadImage("/female_naughty_1.png");
		if (GameAssets.maleNaughty0 == null)
			GameAssets.maleNaughty0 = loadImage("/male_naughty_0.png");
		if (GameAssets.maleNaughty1 == null)
			GameAssets.maleNaughty1 = loadImage("/male_naughty_1.png");
		if (GameAssets.maleHand0 == null)
			GameAssets.maleHand0 = loadImage("/male_hand_0.png");
		if (GameAssets.maleHand1 == null)
			GameAssets.maleHand1 = loadImage("/male_hand_1.png");

		//----------------------------------------------------------- Scorecard
		for (int i = GameAssets.scoreDigits.length; i-- > 0;)
			if (GameAssets.scoreDigits[i] == null)
				GameAssets.scoreDigits[i] = loadImage(new StringBuffer("/scorecard/").append(i).append(".png").toString());
		if (GameAssets.scorecardTitle == null)
			GameAssets.scorecardTitle = loadImage("/scorecard/txt_scorecard.png");
		if (GameAssets.totalScoreTitle == null)
			GameAssets.totalScoreTitle = loadImage("/scorecard/txt_total-score.png");
       //---------------------------------------------------------------- Gameover image
		for (int i = GameAssets.gameoverImages.length; i-- > 0;)
			if (GameAssets.gameoverImages[i] == null)
				GameAssets.gameoverImages[i] = loadImage(new StringBuffer("/gameover/go").append(i + 1).append(".png").toString());
    //----------------------------------------------------------- Walking Character
            if(level==1 || level==2){
                
            // The _0 and _1 image of each pose go to drawWalker as its walking set and its
            // empty-bar set; the back walk shows while the figure heads out and the front walk
            // while it returns.
            if (GameAssets.boss1BackWalk1_0 == null)
			GameAssets.boss1BackWalk1_0 = loadImage("/boss_1/back-walk1_0.png");
		if (GameAssets.boss1BackWalk1_1 == null)
			GameAssets.boss1BackWalk1_1 = loadImage("/boss_1/back-walk1_1.png");

		if (GameAssets.boss1BackWalk2_0 == null)
			GameAssets.boss1BackWalk2_0 = loadImage("/boss_1/back-walk2_0.png");
		if (GameAssets.boss1BackWalk2_1 == null)
			GameAssets.boss1BackWalk2_1 = loadImage("/boss_1/back-walk2_1.png");

		if (GameAssets.boss1BackWalk3_0 == null)
			GameAssets.boss1BackWalk3_0 = loadImage("/boss_1/back-walk3_0.png");
		if (GameAssets.boss1BackWalk3_1 == null)
			GameAssets.boss1BackWalk3_1 = loadImage("/boss_1/back-walk3_1.png");

		if (GameAssets.boss1BackWalk4_0 == null)
			GameAssets.boss1BackWalk4_0 = loadImage("/boss_1/back-walk4_0.png");
		if (GameAssets.boss1BackWalk4_1 == null)
			GameAssets.boss1BackWalk4_1 = loadImage("/boss_1/back-walk4_1.png");

		if (GameAssets.boss1FrontWalk1_0 == null)
			GameAssets.boss1FrontWalk1_0 = loadImage("/boss_1/front-walk1_0.png");
		if (GameAssets.boss1FrontWalk1_1 == null)
			GameAssets.boss1FrontWalk1_1 = loadImage("/boss_1/front-walk1_1.png");

		if (GameAssets.boss1FrontWalk2_0 == null)
			GameAssets.boss1FrontWalk2_0 = loadImage("/boss_1/front-walk2_0.png");
		if (GameAssets.boss1FrontWalk2_1 == null)
			GameAssets.boss1FrontWalk2_1 = loadImage("/boss_1/front-walk2_1.png");

		if (GameAssets.boss1FrontWalk3_0 == null)
			GameAssets.boss1FrontWalk3_0 = loadImage("/boss_1/front-walk3_0.png");
		if (GameAssets.boss1FrontWalk3_1 == null)
			GameAssets.boss1FrontWalk3_1 = loadImage("/boss_1/front-walk3_1.png");

		if (GameAssets.boss1FrontWalk4_0 == null)
			GameAssets.boss1FrontWalk4_0 = loadImage("/boss_1/front-walk4_0.png");
		if (GameAssets.boss1FrontWalk4_1 == null)
			GameAssets.boss1FrontWalk4_1 = loadImage("/boss_1/front-walk4_1.png");
            }

            if(level==3 || level==4){
		// Levels 3 and 4 use this second walker set; the boss_1 set loaded for the earlier levels
		// is not cleared here.
		if (GameAssets.boss2BackWalk1_0 == null)
			GameAssets.boss2BackWalk1_0 = loadImage("/boss_2/back-walk1_0.png");
		if (GameAssets.boss2BackWalk1_1 == null)
			GameAssets.boss2BackWalk1_1 = loadImage("/boss_2/back-walk1_1.png");

		if (GameAssets.boss2BackWalk2_0 == null)
			GameAssets.boss2BackWalk2_0 = loadImage("/boss_2/back-walk2_0.png");
		if (GameAssets.boss2BackWalk2_1 == null)
			GameAssets.boss2BackWalk2_1 = loadImage("/boss_2/back-walk2_1.png");

		if (GameAssets.boss2BackWalk3_0 == null)
			GameAssets.boss2BackWalk3_0 = loadImage("/boss_2/back-walk3_0.png");
		if (GameAssets.boss2BackWalk3_1 == null)
			GameAssets.boss2BackWalk3_1 = loadImage("/boss_2/back-walk3_1.png");

		if (GameAssets.boss2BackWalk4_0 == null)
			GameAssets.boss2BackWalk4_0 = loadImage("/boss_2/back-walk4_0.png");
		if (GameAssets.boss2BackWalk4_1 == null)
			GameAssets.boss2BackWalk4_1 = loadImage("/boss_2/back-walk4_1.png");

                if (GameAssets.boss2FrontWalk1_0 == null)
			GameAssets.boss2FrontWalk1_0 = loadImage("/boss_2/front-walk1_0.png");
		if (GameAssets.boss2FrontWalk1_1 == null)
			GameAssets.boss2FrontWalk1_1 = loadImage("/boss_2/front-walk1_1.png");

		if (GameAssets.boss2FrontWalk2_0 == null)
			GameAssets.boss2FrontWalk2_0 = loadImage("/boss_2/front-walk2_0.png");
		if (GameAssets.boss2FrontWalk2_1 == null)
			GameAssets.boss2FrontWalk2_1 = loadImage("/boss_2/front-walk2_1.png");

		if (GameAssets.boss2FrontWalk3_0 == null)
			GameAssets.boss2FrontWalk3_0 = loadImage("/boss_2/front-walk3_0.png");
		if (GameAssets.boss2FrontWalk3_1 == null)
			GameAssets.boss2FrontWalk3_1 = loadImage("/boss_2/front-walk3_1.png");

		if (GameAssets.boss2FrontWalk4_0 == null)
			GameAssets.boss2FrontWalk4_0 = loadImage("/boss_2/front-walk4_0.png");
		if (GameAssets.boss2FrontWalk4_1 == null)
			GameAssets.boss2FrontWalk4_1 = loadImage("/boss_2/front-walk4_1.png");
            }

            

            //---------------------------------------------------------Level
            if(level==1){
            // paint draws the title over the first frames of the level, while levelIntro holds.
            if (GameAssets.level1Title == null)
                GameAssets.level1Title = loadImage("/level_1.png");
            //------------Level background image
             if(GameAssets.level1Background==null)
                 GameAssets.level1Background = loadImage("/L1_bg.png");
            }
            if(level>=2){
                // Levels 2 to 4 share one background, which drawBase draws.
                if(GameAssets.upperLevelBackground==null)
                 GameAssets.upperLevelBackground = loadImage("/L2_L3_L4_bg.png");
            }

            if(level==2){
            if (GameAssets.level2Title == null)
                GameAssets.level2Title = loadImage("/level_2.png");
             }
            if(level==3){
            if (GameAssets.level3Title == null)
                GameAssets.level3Title = loadImage("/level_3.png");
            }
             if(level==4){
            if (GameAssets.level4Title == null)
                GameAssets.level4Title = loadImage("/level_4.png");
            }
    }
	/**
	 * Runs once per repaint. Besides drawing, it advances tick, timers and frames, moves the
	 * walker, lets drawBar step the bars, runs the current shot, and ends the game, the level or
	 * the round. The order matters: drawTarget sets throwing before the hit check further down, so
	 * a shot is judged only in the frame whose last step clears throwing.
	 */
	public final void paint (final Graphics g) {
        // paint itself sets paused while the pause text or menu is shown. keyPressed only toggles the
        // flags, and closing them must clear paused.
        if (pauseTextShown) {
			GMIDlet.font.setStyle(0);
               // A 25-pixel band starting 10 px above the screen's middle sits behind the pause
               // text.
               g.fillRect(0, GameAssets.screenHeight / 2 -10, GameAssets.screenWidth, 25);
            GMIDlet.font.drawString(g, GameAssets.pauseText, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
			paused = true;
		}
        if (pauseMenuShown) {

			// The pause menu leaves this canvas for the main screen in state 10012.
			GMIDlet.display.setCurrent(GMIDlet.mainScreen);
			GMIDlet.mainScreen.state = 10012;
			paused = true;
		}
		// Everything below runs only while not paused, so the counters, bars, walker and shot all
		// freeze together with the picture.
		if (!paused) {
			//----------------------------------------------------------background color
			g.setColor(0, 0, 0);
            // Clears the whole screen to black before the frame is built on top of it.
            g.fillRect(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);

            // tick runs from 0 to 2000 and wraps; the walker's movement, its animation, the shot
            // steps and the marker blink pace themselves off tick % 3, tick % 2 and tick % 6.
            if(tick < 2000)
                tick++;
            else
                tick = 0;
            // Every timer entry starts at 0 and advances here in the same frame, so all ten hold
            // the same value; drawBar gives each slot its own pace by testing that value against a
            // different divisor.
            for (int i = timer.length; i-- > 0; ) {
                if (timer[i] < 2000)
                    timer[i]++;
                else
                    timer[i] = 0;
            }
            // frames counts painted frames since resetScene and ends the level intro once it
            // reaches 10.
            frames++;

            drawBase(g);
			// The top panel comes first, then the hit and time labels, with the two counts drawn
			// after them.
			g.drawImage(GameAssets.panelBackground, 0, 0, GameAssets.anchor);
			g.drawImage (GameAssets.panelHitLabel, 4, 1, GameAssets.anchor);
			g.drawImage (GameAssets.panelTimeLabel, 61, 1, GameAssets.anchor);
			// Splits the hit count into decimal digits, e.g. 127 gives 127 / 100 = 1, (127 - 100)
			// / 10 = 2 and 127 - 120 = 7, drawn at x 33, 40 and 48.
			if (hitOkTimes >= 100) {
					g.drawImage (GameAssets.digits[hitOkTimes / 100], 33, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[(hitOkTimes - (hitOkTimes / 100) * 100) / 10], 34 + 6, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[hitOkTimes - (hitOkTimes / 10) * 10], 36 + 12, 1, GameAssets.anchor);
			} else if (hitOkTimes >= 10 && hitOkTimes < 100) {
					g.drawImage (GameAssets.digits[hitOkTimes / 10], 33, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[hitOkTimes - (hitOkTimes / 10) * 10], 34 + 6, 1, GameAssets.anchor);
			} else if (hitOkTimes >= 0 && hitOkTimes < 10) {
					g.drawImage (GameAssets.digits[hitOkTimes], 33, 1, GameAssets.anchor);
			}
			// The seconds use the same split at x 101, 108 and 116; e.g. 75 draws 7 at 101 and 5
			// at 108.
			if (timeUsed >= 100) {
					g.drawImage (GameAssets.digits[timeUsed / 100], 101, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[(timeUsed - (timeUsed / 100) * 100) / 10], 104 + 4, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[timeUsed - (timeUsed / 10) * 10], 108 + 8, 1, GameAssets.anchor);
			} else if (timeUsed >= 10 && timeUsed < 100) {
					g.drawImage (GameAssets.digits[timeUsed /10 ], 101, 1, GameAssets.anchor);
					g.drawImage (GameAssets.digits[timeUsed - (timeUsed / 10) * 10], 104 + 4, 1, GameAssets.anchor);
			} else if (timeUsed >= 0 && timeUsed < 10) {
					g.drawImage (GameAssets.digits[timeUsed ], 101, 1, GameAssets.anchor);
			}

            //----------------------------------------------------------------walking character
			//------------------------------------------------------------------------------level 1
			if (!levelIntro && !throwing) {

                    // On level 1 the walker steps on every third tick, 2 px in x and 1 px in y, so
                    // it travels a diagonal: from (0, 0), x reaches 64 after 32 steps with y at
                    // -32, and the turn further down sends it back. The y limit of 75 + y > 16 is
                    // not reached, because x turns first.
                    if (level == 1) {

                        if (reverse) {
                            if (x > 0 && tick % 3 == 0)
                                x = x - 2;
                        } else {
                            if (x < 64 && tick % 3 == 0)
                                x = x + 2;
                        }

                        if (reverse) {

                            if (75 + y < 75 && tick % 3 == 0) {
                                y = y + 1;
                            }
                        } else {
                            if (75 + y > 16 && tick % 3 == 0) {
                                y = y - 1;
                            }
                        }
                    }
                    //------------------------------------------------------------------------------level 2
                    else if (level == 2) {
                        // Level 2 uses the same pacing; x turns at 68 after 34 steps, leaving y at
                        // -34, inside its limit of -40.
                        if (reverse) {
                            if (x > 0 && tick % 3 == 0)
                                x = x - 2;
                        } else {
                            if (20 + x < 88 && tick % 3 == 0)
                                x = x + 2;
                        }

                        if (reverse) {

                            if (54 + y < 54 && tick % 3 == 0) {
                                y = y + 1;
                            }
                        } else {
                            if (54 + y > 14 && tick % 3 == 0) {
                                y = y - 1;
                            }
                        }
                    }
                    //-----------------------------------------------------------------------------level 3 and 4
                    else if (level == 3 || level == 4) {
                        // Levels 3 and 4 move the walker left instead: x falls by 2 toward -42,
                        // reached after 21 steps with y at -21, and climbs back to 0 once
                        // reversed.
                        if (reverse) {

                            if (85 + y < 85 && tick % 3 == 0) {
                                y = y + 1;
                            }
                        } else {
                            if (85 + y > 54 && tick % 3 == 0) {
                                y = y - 1;
                            }
                        }
                        if (reverse) {
                            if (x < 0 && tick % 3 == 0)
                                x = x + 2;
                        } else {
                            if (42 + x > 0 && tick % 3 == 0)
                                x = x - 2;
                        }
                    }

            }
            // Level 1 scene. Later images cover earlier ones, so the left figures, the walker and
            // then the right figures are drawn back to front.
            if (level == 1) {



                // drawBar both steps and draws a bar, and only the slot it is given changes value,
                // so a slot no level has drawn yet stays at 10; slots 5 to 9 thus enter the level
                // that first shows them full.
                drawBar(g, 1, 28, 17);
                drawBar(g, 2, 0, 32);

                // A figure switches to its Alert image while its bar is at 0.
                if (slots[1] == 0)
                    g.drawImage(GameAssets.figure1Alert, 17, 26, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure1, 17, 26, GameAssets.anchor);

                if (slots[2] == 0)
                    g.drawImage(GameAssets.figure2Alert, 2, 41, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure2, 2, 41, GameAssets.anchor);

                drawRackLeft (g);
                // x moves in steps of 2 from 0, so it meets 64 and 0 exactly; these two tests turn
                // the walker at each end.
                if (x == 64)
                    reverse = true;
                if (x == 0)
                    reverse = false;
                // The back-walk set shows while heading out and the front-walk set while
                // returning.
                if (x < 64 && !reverse)
                    drawWalker(g, 8, 56, GameAssets.boss1BackWalk1_1, GameAssets.boss1BackWalk2_1, GameAssets.boss1BackWalk3_1, GameAssets.boss1BackWalk4_1, GameAssets.boss1BackWalk1_0, GameAssets.boss1BackWalk2_0, GameAssets.boss1BackWalk3_0, GameAssets.boss1BackWalk4_0);
                else if (reverse)
                    drawWalker(g, 8, 56, GameAssets.boss1FrontWalk1_1, GameAssets.boss1FrontWalk2_1, GameAssets.boss1FrontWalk3_1, GameAssets.boss1FrontWalk4_1, GameAssets.boss1FrontWalk1_0, GameAssets.boss1FrontWalk2_0, GameAssets.boss1FrontWalk3_0, GameAssets.boss1FrontWalk4_0);

                // The right-side figures are drawn after the walker, so they cover it where they
                // overlap.
                drawBar(g, 3, 75, 49);
                drawBar(g, 4, 40, 60);

                if (slots[3] == 0)
                    g.drawImage(GameAssets.figure3Alert, 65, 54, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure3, 65, 54, GameAssets.anchor);

                if (slots[4] == 0)
                    g.drawImage(GameAssets.figure4Alert, 50, 67, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure4, 50, 67, GameAssets.anchor);
                drawRackRight (g);
            } else if (level == 2) {
                // Level 2 has six side bars, and several slots reuse figure images that other
                // levels give to other slots, e.g. slot 1 shows figure3 here.
                drawBar(g, 1, 54, 13);
                drawBar(g, 2, 35, 23);
                drawBar(g, 3, 12, 31);
                drawBar(g, 4, 0, 43);
                if (slots[1] == 0)
                    g.drawImage(GameAssets.figure3Alert, 46, 15, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure3, 46, 15, GameAssets.anchor);



                if (slots[2] == 0)
                    g.drawImage(GameAssets.figure5Alert, 35, 31, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure5, 35, 31, GameAssets.anchor);



                if (slots[3] == 0)
                    g.drawImage(GameAssets.figure6Alert, 6, 37, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure6, 6, 37, GameAssets.anchor);



                if (slots[4] == 0)
                    g.drawImage(GameAssets.figure4Alert, -10, 50, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure4, -10, 50, GameAssets.anchor);
                drawRackLeft (g);
                // Turning points for level 2: 68, reached after 34 steps, and 0.
                if (x == 68)
                    reverse = true;
                if (x == 0)
                    reverse = false;
                // x stays between 0 and 68 on this level, so x + 30 < 106 holds throughout and the
                // back walk shows whenever the walker is not reversing.
                if (x + 30 < 106 && !reverse)
                    drawWalker(g, 20, 54, GameAssets.boss1BackWalk1_1, GameAssets.boss1BackWalk2_1, GameAssets.boss1BackWalk3_1, GameAssets.boss1BackWalk4_1, GameAssets.boss1BackWalk1_0, GameAssets.boss1BackWalk2_0, GameAssets.boss1BackWalk3_0, GameAssets.boss1BackWalk4_0);
                else if (reverse)
                    drawWalker(g, 20, 54, GameAssets.boss1FrontWalk1_1, GameAssets.boss1FrontWalk2_1, GameAssets.boss1FrontWalk3_1, GameAssets.boss1FrontWalk4_1, GameAssets.boss1FrontWalk1_0, GameAssets.boss1FrontWalk2_0, GameAssets.boss1FrontWalk3_0, GameAssets.boss1FrontWalk4_0);

                drawBar(g, 5, 85, 48);
                drawBar(g, 6, 49, 63);
                if (slots[5] == 0)
                    g.drawImage(GameAssets.figure7Alert, 71, 53, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure7, 71, 53, GameAssets.anchor);
                if (slots[6] == 0)
                    g.drawImage(GameAssets.figure8Alert, 54, 70, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure8, 54, 70, GameAssets.anchor);

                drawRackRight (g);
            } else if (level == 3 || level == 4) {

                // Levels 3 and 4 have eight side bars, slots 1 to 8, drawn the same way.
                drawBar(g, 1, 52, 10);
                drawBar(g, 2, 32, 17);
                drawBar(g, 3, 15, 24);
                drawBar(g, 4, 0, 40);
                if (slots[1] == 0)
                    g.drawImage(GameAssets.figure3Alert, 46, 11, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure3, 46, 11, GameAssets.anchor);
                if (slots[2] == 0)
                    g.drawImage(GameAssets.figure5Alert, 35, 28, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure5, 35, 28, GameAssets.anchor);
				
                if (slots[3] == 0)
                    g.drawImage(GameAssets.figure6Alert, 9, 32, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure6, 9, 32, GameAssets.anchor);
                if (slots[4] == 0)
                    g.drawImage(GameAssets.figure4Alert, -6, 44, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure4, -6, 44, GameAssets.anchor);
                drawRackLeft (g);

                // The walker turns when x reaches -42, met exactly in steps of 2, and turns back
                // at 0.
                if (42 + x == 0)
                    reverse = true;
                if (x == 0)
                    reverse = false;

                drawBar(g, 5, 103, 13);
                drawBar(g, 6, 79, 28);
                drawBar(g, 7, 57, 44);
                drawBar(g, 8, 35, 57);

                if (slots[5] == 0)
                    g.drawImage(GameAssets.figure1Alert, 89, 18, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure1, 89, 18, GameAssets.anchor);

                if (slots[6] == 0)
                    g.drawImage(GameAssets.figure2Alert, 82, 34, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure2, 82, 34, GameAssets.anchor);

                if (slots[7] == 0)
                    g.drawImage(GameAssets.figure7Alert, 53, 49, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure7, 53, 49, GameAssets.anchor);

                if (slots[8] == 0)
                    g.drawImage(GameAssets.figure8Alert, 38, 65, GameAssets.anchor);
                else
                    g.drawImage(GameAssets.figure8, 38, 65, GameAssets.anchor);
                drawRackRight (g);

                // Level 4 adds slot 9 at the desk, with its number tag for key 9.
                if (level == 4) {
                    g.drawImage(GameAssets.desk, 115, 77, GameAssets.anchor);
                    drawBar(g, 9, 92, 68);

                    // For slot 9, image 1 is the empty-bar picture and image 0 the normal one.
                    if (slots[9] == 0)
                        g.drawImage(GameAssets.person9Image1, 93, 76, GameAssets.anchor);
                    else
                        g.drawImage(GameAssets.person9Image0, 93, 76, GameAssets.anchor);

                    if (level == 4) {
                        g.drawImage(GameAssets.numberTag, 110, 87, GameAssets.anchor);
                        g.drawImage(GameAssets.keyNumbers[9], 113, 90, GameAssets.anchor);
                    }
                }

                // The walker is drawn last on levels 3 and 4, so it covers the figures.
                if (42 + x > 0 && !reverse)
                    drawWalker(g, 42, 85, GameAssets.boss2BackWalk1_1, GameAssets.boss2BackWalk2_1, GameAssets.boss2BackWalk3_1, GameAssets.boss2BackWalk4_1, GameAssets.boss2BackWalk1_0, GameAssets.boss2BackWalk2_0, GameAssets.boss2BackWalk3_0, GameAssets.boss2BackWalk4_0);
                else if (reverse)
                    drawWalker(g, 42, 85, GameAssets.boss2FrontWalk1_1, GameAssets.boss2FrontWalk2_1, GameAssets.boss2FrontWalk3_1, GameAssets.boss2FrontWalk4_1, GameAssets.boss2FrontWalk1_0, GameAssets.boss2FrontWalk2_0, GameAssets.boss2FrontWalk3_0, GameAssets.boss2FrontWalk4_0);
            }
            //----------------------------------------------------------------------------------------------crosshair images
			if (GMIDlet.mainScreen.female) {
				// The idle shot image and hand show only until drawTarget sets crosshair, which
				// stays set for the whole shot.
				if (!crosshair)
					g.drawImage(GameAssets.shotImages[0], 89, 86, GameAssets.anchor);	//for icon drawing
				if (!crosshair)
					g.drawImage(GameAssets.femaleHand1, 97, 91, GameAssets.anchor);	//for female hand drawing
			}

			else {
				if (!crosshair)
					g.drawImage(GameAssets.shotImages[0], 89, 86, GameAssets.anchor);	//for icon drawing
				if (!crosshair)
					g.drawImage(GameAssets.maleHand0, 92, 89, GameAssets.anchor);	//for male hand drawing
			}
            //----------------------------------------------------------------------------------------handle target
            if (!gameover) {
                // keyPressed leaves at most one aim entry true, so this chain picks the selected
                // target. Target 0 follows the walker, so its points add x and y. The shot starts
                // at startX/startY, the impact and popup appear at hitX/hitY, and the target
                // image at targetX/targetY.
                if (ready && aiming) {
                    if (level == 1) {
                        // E.g. with x = 20 and y = -10 on level 1, the impact lands at (31, 48)
                        // and the target image at (28, 89).
                        if (aim[0])
                            drawTarget(g, 0, 88, 99, 92, 101, 47 + x / 2, 72 + y / 2, 11 + x, 58 + y, 8 + x, 99 + y);
                        else if (aim[1])
                            drawTarget(g, 1, 88, 99, 92, 101, 66, 56, 42, 24, 59, 43);
                        else if (aim[2])
                            drawTarget(g, 2, 88, 99, 92, 101, 45, 60, 9, 40, 0, 63);
                        else if (aim[3])
                            drawTarget(g, 3, 88, 99, 92, 101, 86, 65, 87, 53, 109, 67);
                        else if (aim[4])
                            drawTarget(g, 4, 88, 99, 92, 101, 70, 76, 55, 68, 45, 98);
                    }

                    if (level == 2) {
                        if (aim[0])
                            drawTarget(g, 0, 88, 99, 92, 101, 51 + x / 2, 68 + y / 2, 23 + x, 57 + y, 19 + x, 88 + y);
                        else if (aim[1])
                            drawTarget(g, 1, 88, 99, 92, 101, 73, 51, 63, 19, 87, 31);
                        else if (aim[2])
                            drawTarget(g, 2, 88, 99, 92, 101, 67, 56, 47, 30, 45, 51);
                        else if (aim[3])
                            drawTarget(g, 3, 88, 99, 92, 101, 56, 61, 29, 37, 45, 51);
                        else if (aim[4])
                            drawTarget(g, 4, 88, 99, 92, 101, 42, 67, 1, 50, 2, 82);
                        else if (aim[5])
                            drawTarget(g, 5, 88, 99, 92, 101, 90, 67, 93, 54, 113, 66);
                        else if (aim[6])
                            drawTarget(g, 6, 88, 99, 92, 101, 75, 78, 64, 70, 58, 97);

                    }

                    if (level == 3 || level == 4) {
                        if (aim[0])
                            drawTarget(g, 0, 88, 99, 92, 101, 69 + x / 2, 85 + y / 2, 51 + x, 88 + y, 62 + x, 104 + y);
                        else if (aim[1])
                            drawTarget(g, 1, 88, 99, 92, 101, 73, 48, 65, 14, 82, 17);
                        else if (aim[2])
                            drawTarget(g, 2, 88, 99, 92, 101, 64, 51, 46, 26, 47, 45);
                        else if (aim[3])
                            drawTarget(g, 3, 88, 99, 92, 101, 61, 60, 31, 24, 47, 45);
                        else if (aim[4])
                            drawTarget(g, 4, 88, 99, 92, 101, 50, 70, 2, 47, 5, 76);
                        else if (aim[5])
                            drawTarget(g, 5, 88, 99, 92, 101, 101, 54, 111, 18, 101, 36);
                        else if (aim[6])
                            drawTarget(g, 6, 88, 99, 92, 101, 90, 56, 88, 34, 87, 52);
                        else if (aim[7])
                            drawTarget(g, 7, 88, 99, 92, 101, 80, 65, 72, 50, 62, 63);
                        else if (aim[8])
                            drawTarget(g, 8, 88, 99, 92, 101, 70, 76, 45, 66, 62, 63);
                        else if (level == 4 && aim[9])
                            drawTarget(g, 9, 88, 99, 92, 101, 95, 85, 100, 76, 86, 86);

                    }
                }

            }
            //------------------------------------------------------------------------------------------------------------------------level3
			if (level == 3 || level == 4) {
				// The level-3 overlay is drawn after the shot, so it covers anything under those
				// two positions.
				g.drawImage(GameAssets.level3Overlay, 149, 187, GameAssets.anchor);
				g.drawImage(GameAssets.level3Overlay, 214, 152, GameAssets.anchor);
			}

			//------------------------------------------------------------------------------level title while the level starts
			if (frames < 10) {
				// frames is raised before this test, so a title shows for 9 frames and the 10th
				// ends the intro; from then on ready lets a shot be drawn, keys are accepted, and
				// run starts counting seconds.
				if (level == 1)
					g.drawImage(GameAssets.level1Title, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
				else if (level == 2)
					g.drawImage(GameAssets.level2Title, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
				else if (level == 3)
					g.drawImage(GameAssets.level3Title, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
				else if (level == 4)
					g.drawImage(GameAssets.level4Title, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
			} else {
				levelIntro = false;
				ready = true;
			}
            //--------------------------------------------------------------------------------------------------------for bubble
			if (gameover) {
				// barsFrozen freezes every bar while the game-over pops mark the bars that ran out.
				barsFrozen = true;
				gameOverFrames++;
				// gameOverFrames is raised before the test, so the pops show for 14 frames before the
				// main screen takes over in state 10005.
				if (gameOverFrames < 15) {
					// Each bar at 0 gets a pop near its figure; slot 0's pop follows the walker
					// through x and y.
					if (level == 1) {
						if (slots[0] == 0) {
							g.drawImage(GameAssets.targetPop0, 7 + x, 35 + y, GameAssets.anchor);
						}
						if (slots[1] == 0) {
							g.drawImage(GameAssets.targetPop0, 32, 1, GameAssets.anchor);
						}
						if (slots[2] == 0) {
							g.drawImage(GameAssets.targetPop0, 0, 12, GameAssets.anchor);
						}
						if (slots[3] == 0) {
							g.drawImage(GameAssets.targetPop1, 60, 29, GameAssets.anchor);
						}
						if (slots[4] == 0) {
							g.drawImage(GameAssets.targetPop0, 47, 41, GameAssets.anchor);
						}
					} else if (level == 2) {
						if (slots[0] == 0) {
							g.drawImage(GameAssets.targetPop0, 19 + x, 34 + y, GameAssets.anchor);
						}
						if (slots[1] == 0) {
							g.drawImage(GameAssets.targetPop0, 66, 0, GameAssets.anchor);
						}
						if (slots[2] == 0) {
							g.drawImage(GameAssets.targetPop0, 36, 6, GameAssets.anchor);
						}
						if (slots[3] == 0) {
							g.drawImage(GameAssets.targetPop1, 2, 13, GameAssets.anchor);
						}
						if (slots[4] == 0) {
							g.drawImage(GameAssets.targetPop0, -9, 33, GameAssets.anchor);
						}
						if (slots[5] == 0) {
							g.drawImage(GameAssets.targetPop1, 64, 30, GameAssets.anchor);
						}
						if (slots[6] == 0) {
							g.drawImage(GameAssets.targetPop0, 56, 42, GameAssets.anchor);
						}
					} else if (level == 3 || level == 4) {
						if (slots[0] == 0)
							g.drawImage(GameAssets.targetPop1, 21 + x, 66 + y, GameAssets.anchor);
						if (slots[1] == 0)
							g.drawImage(GameAssets.targetPop0, 58, -8, GameAssets.anchor);
						if (slots[2] == 0)
							g.drawImage(GameAssets.targetPop0, 37, 0, GameAssets.anchor);
						if (slots[3] == 0)
							g.drawImage(GameAssets.targetPop1, 5, 9, GameAssets.anchor);
						if (slots[4] == 0)
							g.drawImage(GameAssets.targetPop0, -6, 20, GameAssets.anchor);
						if (slots[5] == 0)
							g.drawImage(GameAssets.targetPop1, 84, 0, GameAssets.anchor);
						if (slots[6] == 0)
							g.drawImage(GameAssets.targetPop0, 79, 9, GameAssets.anchor);
						if (slots[7] == 0)
							g.drawImage(GameAssets.targetPop1, 49, 26, GameAssets.anchor);
						if (slots[8] == 0)
							g.drawImage(GameAssets.targetPop0, 37, 43, GameAssets.anchor);
						if (level == 4 && slots[9] == 0)
							g.drawImage(GameAssets.targetPop1, 74, 49, GameAssets.anchor);
					}
				} else {
					System.out.println("----------------gameover--------------");
					GMIDlet.display.setCurrent(GMIDlet.mainScreen);
					GMIDlet.mainScreen.state = 10005;
				}
			} else {
				// Clearing gameOverFrames during play makes the next game over start its pop count from
				// zero.
				barsFrozen = false;
				gameOverFrames = 0;
			}
            //---------------------------------------------------------------------------------------check the hit: any empty bar ends the game
			if (gotOk && !throwing) {

                // gotOk is set by keyPressed along with aiming. In the next frame drawTarget has
                // already set throwing above, so this check waits for the frame in which the
                // shot's last step clears it. Then every bar on the current level is tested, not
                // just the aimed one: e.g. on level 1 a throw at slot 2 still ends the game if
                // slot 3 is empty.
                if (level == 1) {

                    if ((slots[0] == 0 || slots[1] == 0 || slots[2] == 0 || slots[3] == 0 || slots[4] == 0)) {
                        gameover = true;
                    } else {
                        // A counted hit raises hitOkTimes, which feeds the top-left display and
                        // the bonus test in drawTarget, and clears gotOk; on game over gotOk stays
                        // set.
                        hitOkTimes++;
                        System.out.println("hit_ok_times==" + hitOkTimes);
                        gotOk = false;
                    }
                } else if (level == 2) {

                    // Levels 2, 3 and 4 test their 7, 9 and 10 bars the same way.
                    if ((slots[0] == 0 || slots[4] == 0 || slots[3] == 0 || slots[2] == 0 || slots[1] == 0 || slots[6] == 0 || slots[5] == 0)) {
                        gameover = true;
                    } else {
                        hitOkTimes++;
                        gotOk = false;
                    }
                } else if (level == 3) {

                    if ((slots[0] == 0 || slots[4] == 0 || slots[3] == 0 || slots[2] == 0 || slots[1] == 0 ||
                            slots[8] == 0 || slots[7] == 0 || slots[6] == 0 || slots[5] == 0)) {
                        gameover = true;
                    } else {
                        hitOkTimes++;
                        gotOk = false;
                    }
                } else if (level == 4) {

                    if ((slots[0] == 0 || slots[4] == 0 || slots[3] == 0 || slots[2] == 0 || slots[1] == 0
                            || slots[8] == 0 || slots[7] == 0 || slots[6] == 0 || slots[5] == 0 || slots[9] == 0)) {
                        gameover = true;
                    } else {
                        hitOkTimes++;
                        gotOk = false;
                    }
                }
            }
            //-----------------------------------------------------------------------------------more than 20 seconds without a hit ends the game
			if (timeUsed != 60 * level) {
				// The idle limit: e.g. with the last shot ending at second 40, the round ends when
				// timeUsed reaches 61, unless a shot at the selected slot is in progress. At the
				// exact second a level ends, the outer test skips this, so the level change below
				// wins.
				if (timeUsed - timeUsedFinish > 20 && !(aiming && aim[select]))
				{
					if (GMIDlet.mainScreen.soundOn && soundOn) {

						GMIDlet.instance.playSound(4);
					}

					g.drawImage(GameAssets.oopsImage, GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
					// finished holds the clock in run, blocks digit keys and new shots in
					// keyPressed, and makes the next FIRE key return to the main screen; the test
					// above stays true, so the oops image and sound repeat each frame.
					finished = true;
				}
			}

			//------------------------------------------------------------------------------------change level
			if (level < 5) {
				// resetScene keeps timeUsed, so level n ends at second 60 × n: 60, 120, 180 and
				// 240, one minute each.
				if (timeUsed == 60 * level) {
					// Sounds 1 to 4 are stopped so none plays on into the next level.
					GMIDlet.instance.stopSound(2);
					GMIDlet.instance.stopSound(4);
					GMIDlet.instance.stopSound(1);
					GMIDlet.instance.stopSound(3);
					// count rises with each level change; the loading text is drawn while it is
					// under 25, and at 25 it returns to 0 instead.
					count += 1;
					level++;
					if (count < 25) {
						BaseScreen.clearScreen(g);
						GMIDlet.font.setStyle(0);
						GMIDlet.font.drawString(g, "loading...", GameAssets.screenWidth / 2, GameAssets.screenHeight / 2, GameAssets.anchorCenter);
					} else {
						count = 0;
					}
					// level is already raised here, so loadImages fetches the next level's walker,
					// title and background.
					resetScene();
					loadImages();
				}
			} else if (level == 5) {
				// Level 5 follows level 4 and has no scene of its own: the frame after level 4
				// ends returns to the main screen in state 10006.
				resetScene();
				GMIDlet.display.setCurrent(GMIDlet.mainScreen);
				GMIDlet.mainScreen.state = 10006;
			}

        }
	}
    /**
     * Number tags on the left figures, each a tag image with its key digit drawn just inside it;
     * level 1 labels keys 1 and 2, and levels 2 to 4 keys 1 to 4.
     */
    private void drawRackLeft(Graphics g){
                                
            if(level==1){
            g.drawImage(GameAssets.numberTag, 22, 52, GameAssets.anchor);
            g.drawImage(GameAssets.keyNumbers[2], 25, 55, GameAssets.anchor);
            g.drawImage(GameAssets.numberTag, 40, 43, GameAssets.anchor);
            g.drawImage(GameAssets.keyNumbers[1], 43, 46, GameAssets.anchor);
            }
            else if(level==2){
                g.drawImage(GameAssets.numberTag, 72, 30, GameAssets.anchor);
                g.drawImage(GameAssets.keyNumbers[1], 75, 33, GameAssets.anchor);
                g.drawImage(GameAssets.numberTag, 55, 41, GameAssets.anchor);
                g.drawImage(GameAssets.keyNumbers[2], 58, 44, GameAssets.anchor);
                g.drawImage(GameAssets.numberTag, 27, 53, GameAssets.anchor);
                g.drawImage(GameAssets.keyNumbers[3], 30, 56, GameAssets.anchor);



                g.drawImage(GameAssets.numberTag, 6, 64, GameAssets.anchor);
                g.drawImage(GameAssets.keyNumbers[4], 8, 67, GameAssets.anchor);
            }
            else if(level==3 || level==4) {
               
                   
                    g.drawImage(GameAssets.numberTag, 67, 27, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[1], 70, 30, GameAssets.anchor);

                  
                    g.drawImage(GameAssets.numberTag, 50, 32, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[2], 53, 35, GameAssets.anchor);
				   
                    
                    g.drawImage(GameAssets.numberTag, 29, 45, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[3], 32, 48, GameAssets.anchor);
					
                    
                    g.drawImage(GameAssets.numberTag, 11, 56, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[4], 13, 59, GameAssets.anchor);
                
            }
    }
    /**
     * Tags on the right figures: keys 3 and 4 on level 1, 5 and 6 on level 2, 5 to 8 on levels 3
     * and 4.
     */
    private void drawRackRight(Graphics g){
           if(level==1){
                    

                     g.drawImage(GameAssets.numberTag, 68, 77, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[4], 71, 80, GameAssets.anchor);
					
                    g.drawImage(GameAssets.numberTag, 84, 67, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[3], 88, 70, GameAssets.anchor);
                   
                }
                else if(level==2) {
					
                    g.drawImage(GameAssets.numberTag, 93, 74, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[5], 96, 77, GameAssets.anchor);
					
                    g.drawImage(GameAssets.numberTag, 73, 84, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[6], 76, 87, GameAssets.anchor);
                }
               
                else if (level == 3 || level == 4) {
					
                    g.drawImage(GameAssets.numberTag, 112, 36, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[5], 115, 39, GameAssets.anchor);
                    g.drawImage(GameAssets.numberTag, 99, 49, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[6], 102, 52, GameAssets.anchor);
					
                    g.drawImage(GameAssets.numberTag, 74, 68, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[7], 78, 71, GameAssets.anchor);
					
                    g.drawImage(GameAssets.numberTag, 60, 80, GameAssets.anchor);
                    g.drawImage(GameAssets.keyNumbers[8], 63, 83, GameAssets.anchor);
                }
    }

    //--------------------------------------------------------------------------------walking image
	private void drawWalker(Graphics g, int baseX, int baseY, Image alertImage0, Image alertImage1, Image alertImage2, Image alertImage3, Image walkImage0, Image walkImage1, Image walkImage2, Image walkImage3) {
		// frame runs from 0 to 8, advancing on even ticks and only outside a shot; frames 0-1,
		// 2-3, 4-5 and 6-8 pick the four poses, and on the call after reaching 8 it drops back to
		// 0 without waiting for an even tick.
		if (frame < 8) {
			if (tick % 2 == 0 && !throwing)
				frame = frame + 1;
		} else {
			frame = 0;
		}
		// Bar 0 rides 5 px left of and 10 px above the walker, and this call is where slot 0 gets
		// stepped.
		drawBar(g, 0, baseX + x - 5, baseY + y - 10);
		// The second image set shows while slot 0 is empty.
		if (slots[0] == 0) {
			if (frame < 2)
				g.drawImage(alertImage0, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame < 4)
				g.drawImage(alertImage1, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame < 6)
				g.drawImage(alertImage2, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame <= 8)
				g.drawImage(alertImage3, baseX + x, baseY + y, GameAssets.anchor);
		} else {
			if (frame < 2)
				g.drawImage(walkImage0, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame < 4)
				g.drawImage(walkImage1, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame < 6)
				g.drawImage(walkImage2, baseX + x, baseY + y, GameAssets.anchor);
			else if (frame <= 8)
				g.drawImage(walkImage3, baseX + x, baseY + y, GameAssets.anchor);
		}

		// The key-0 tag moves with the walker by the same x and y.
		if (level == 1) {
			g.drawImage(GameAssets.numberTag, 9 + x, 73 + y, GameAssets.anchor);
			g.drawImage(GameAssets.keyNumbers[0], 12 + x, 77 + y, GameAssets.anchor);
		} else if (level == 2) {
			g.drawImage(GameAssets.numberTag, 22 + x, 71 + y, GameAssets.anchor);
			g.drawImage(GameAssets.keyNumbers[0], 25 + x, 74 + y, GameAssets.anchor);
		} else {
			g.drawImage(GameAssets.numberTag, 48 + x, 102 + y, GameAssets.anchor);
			g.drawImage(GameAssets.keyNumbers[0], 51 + x, 105 + y, GameAssets.anchor);
		}
	}

	/**
	 * Draws one frame of the shot at the selected slot; paint calls it every frame while aiming
	 * and that slot's aim entry hold, and the last branch below ends the shot by clearing both.
	 */
	private void drawTarget(Graphics g, int selected, int startX, int startY, int endX, int endY, int midX, int midY, int hitX, int hitY, int targetX, int targetY) {
		// throwing stays true for the whole animation. While set, it stops the walker, bar changes,
		// walker frame stepping, the hit check and the clock in run. crosshair hides the idle hand
		// drawn in paint.
		throwing = true;
		crosshair = true;
		// The popup shows for steps 6 to 15. It rises one pixel per frame, since popupRise counts
		// frames, not steps, starting 30 px above hitY.
		if (steps > 5 && steps < 16) {
			popupRise = popupRise + 1;
			//----------------------------------------------------score popup
			g.drawImage(GameAssets.digits[10], hitX, hitY - 30 - popupRise, GameAssets.anchor);
			// The popup shows the points for the slot's value with the same table as addScore: 0
			// gives 0, 1 gives 10 from two digit images, and any other value v gives 11 - v, e.g.
			// 4 gives 7.
			if (slots[selected] == 0 || slots[selected] == 1) {
				if (slots[selected] == 0) {
					g.drawImage(GameAssets.digits[0], hitX + 8, hitY - 30 - popupRise, GameAssets.anchor);
				} else if (slots[selected] == 1) {
					g.drawImage(GameAssets.digits[1], hitX + 8, hitY - 30 - popupRise, GameAssets.anchor);
					g.drawImage(GameAssets.digits[0], hitX + 15, hitY - 30 - popupRise, GameAssets.anchor);
				}
			} else {
				g.drawImage(GameAssets.digits[11 - slots[selected]], hitX + 8, hitY - 30 - popupRise, GameAssets.anchor);
				
			}
		}
		if (crosshair) {
			if (GMIDlet.mainScreen.female) {
				g.drawImage(GameAssets.femaleHand0, 92, 101, GameAssets.anchor);
			} else {
				g.drawImage(GameAssets.maleHand1, 88, 99, GameAssets.anchor);
			}
		}
		// steps advances every other frame and sets the phases below. Step 0 shows the shot at the
		// start point with sound 1. Steps 1-2 show the impact at hitX/hitY. Steps 3-12 show
		// the blinking marker and target image, with sound 2 on step 3. Steps 13-15 run the bonus
		// check, and step 16 cleans up.
		if (tick % 2 == 0) {
			steps++;
		}
		if (steps < 1) {
			// Sound 1 is requested on every frame of step 0 while both sound flags are on.
			if (GMIDlet.mainScreen.soundOn && soundOn) {
				GMIDlet.instance.playSound(1);
			}
			g.drawImage(GameAssets.shotImages[1], startX, startY, GameAssets.anchor);
		} else if (steps < 3) {
			// Sound 1 is stopped on each impact frame.
			GMIDlet.instance.stopSound(1);
			g.drawImage(GameAssets.shotImages[2], hitX, hitY, GameAssets.anchor);
		} else if (steps < 13) {
			// Only one aim entry is true, so only one marker shows; target 0's marker takes the
			// walker's x and y as its offset.
			if (aim[0])
				if (level == 1) {
					drawMarker(g, 6, 51, x, y);
				} else if (level == 2)
					drawMarker(g, 20, 52, x, y);
				else if (level == 3 || level == 4)
					drawMarker(g, 42, 80, x, y);
			if (aim[1])
				if (level == 1)
					drawMarker(g, 35, 21, 0, 0);
				else if (level == 2)
					drawMarker(g, 61, 10, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 64, 9, 0, 0);
			if (aim[2]) {
				if (level == 1)
					drawMarker(g, 3, 35, 0, 0);
				else if (level == 2)
					drawMarker(g, 39, 25, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 39, 19, 0, 0);
			}
			if (aim[3])
				if (level == 1)
					drawMarker(g, 79, 49, 0, 0);
				else if (level == 2)
					drawMarker(g, 21, 30, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 24, 26, 0, 0);
			if (aim[4])
				if (level == 1)
					drawMarker(g, 53, 63, 0, 0);
				else if (level == 2)
					drawMarker(g, -9, 44, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 0, 38, 0, 0);
			if (aim[5])
				if (level == 2)
					drawMarker(g, 87, 47, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 108, 14, 0, 0);
			if (aim[6])
				if (level == 2)
					drawMarker(g, 59, 63, 0, 0);
				else if (level == 3 || level == 4)
					drawMarker(g, 85, 24, 0, 0);
			if (aim[7] && (level == 3 || level == 4))
				drawMarker(g, 70, 42, 0, 0);
			if (aim[8] && (level == 3 || level == 4))
				drawMarker(g, 42, 56, 0, 0);
			if (aim[9] && level == 4) {
				drawMarker(g, 96, 69, 0, 0);
			}

			if (GMIDlet.mainScreen.soundOn && soundOn) {

				// Sound 2 is started while steps is 3 and stopped for steps 4 to 12.
				if (steps == 3) {

					GMIDlet.instance.playSound(2);
				} else {

					GMIDlet.instance.stopSound(2);
				}
			}
          
			// The target image shows through steps 3 to 12 alongside the marker.
			g.drawImage(GameAssets.shotImages[3], targetX, targetY, GameAssets.anchor);	//target
			
		} else if (steps < 16) {
			
			
				// hitOkTimes is raised only after a shot ends, so this tests the count before the
				// current throw: after 10 counted hits the 11th throw shows the bonus, then the
				// 21st, and so on.
				if ((hitOkTimes % 10 == 0 && hitOkTimes != 0) && !gameover) {
				
					// The bonus figure bobs by 1 px, alternating between even and odd ticks.
					if (GMIDlet.mainScreen.female) {
						if (tick % 2 == 0) {
							g.drawImage(GameAssets.femaleNaughty1, 8, 67, GameAssets.anchor);
							g.drawImage(GameAssets.femaleNaughty0, 23, 112, GameAssets.anchor);
							
						} else {
							g.drawImage(GameAssets.femaleNaughty1, 8, 68, GameAssets.anchor);
							g.drawImage(GameAssets.femaleNaughty0, 23, 113, GameAssets.anchor);
						}
					} else {
						if (tick % 2 == 0) {
							g.drawImage(GameAssets.maleNaughty1, 8, 49, GameAssets.anchor);
							g.drawImage(GameAssets.maleNaughty0, 19, 100, GameAssets.anchor);
						} else {
							g.drawImage(GameAssets.maleNaughty1, 8, 50, GameAssets.anchor);
							g.drawImage(GameAssets.maleNaughty0, 19, 101, GameAssets.anchor);
						}
					}
              //--------------------bonus animation on every 10th hit
					g.drawImage(GameAssets.hey1Image, 0, 10, GameAssets.anchor);
				g.drawImage(GameAssets.hey2Image, 33, 15, GameAssets.anchor);
					
					// Sound 3 plays with the bonus and is stopped when the shot ends.
					if (GMIDlet.mainScreen.soundOn && soundOn) {

						GMIDlet.instance.playSound(3);
					}
				}
			
		} else {
			// Clearing aim[select] and aiming makes paint stop calling this method. throwing is
			// false again in this same frame, so paint's hit check judges the shot right after,
			// and timeUsedFinish restarts the 20-second idle limit.
			popupRise = 0;
			throwing = false;
			GMIDlet.instance.stopSound(3);
			aiming = false;
			crosshair = false;
			timeUsedFinish = timeUsed;
			aim[select] = false;
			steps = 0;
		}
        
	}

	/**
     *  display a progress bar
     *
     */
	private void drawBar(Graphics g, int slot, int barX, int barY) {
		// Bar levels change only during live play. barsFrozen (game over) and throwing (a shot)
		// freeze every slot, but the bar is still drawn below. A slot runs between 0 and 10.
		// isLocked[i] turns true on reaching 10, and the slot then drains one step at a time. It
		// turns false on reaching 0, and the slot refills. So each slot sweeps 10 to 0 to 10 for
		// as long as it is drawn.
		if (!barsFrozen && !throwing) {

			// The lock flags of all ten slots are refreshed on every call, whichever slot is being
			// drawn; only the value of the given slot moves below.
			if (slots[8] == 10) {
				isLocked[8] = true;
			}
			if (slots[7] == 10) {
				isLocked[7] = true;
			}
			if (slots[8] == 0) {
				isLocked[8] = false;
			}
			if (slots[7] == 0) {
				isLocked[7] = false;
			}
			//--------------------------------------------for 6,5
			if (slots[6] == 10) {
				isLocked[6] = true;
			}
			if (slots[5] == 10) {
				isLocked[5] = true;
			}
			if (slots[6] == 0) {
				isLocked[6] = false;
			}
			if (slots[5] == 0) {
				isLocked[5] = false;
			}
			//----------------------------------------------for 4,3
			if (slots[4] == 10) {
				isLocked[4] = true;
			}
			if (slots[3] == 10) {
				isLocked[3] = true;
			}
			if (slots[4] == 0) {
				isLocked[4] = false;
			}
			if (slots[3] == 0) {
				isLocked[3] = false;
			}
			//----------------------------------------------for 2,1
			if (slots[2] == 10) {
				isLocked[2] = true;
			}
			if (slots[1] == 10) {
				isLocked[1] = true;
			}
			if (slots[2] == 0) {
				isLocked[2] = false;
			}
			if (slots[1] == 0) {
				isLocked[1] = false;
			}

			//----------------------------------------------for 9,0
			if (slots[9] == 10) {
				isLocked[9] = true;
			}
			if (slots[0] == 10) {
				isLocked[0] = true;
			}
			if (slots[9] == 0) {
				isLocked[9] = false;
			}
			if (slots[0] == 0) {
				isLocked[0] = false;
			}
			//----------------------------------------------------------------------------------for 9
			if (slots[9] <= 10 && isLocked[9] && slot == 9 && timer[9] % 9 == 0) {
				slots[slot]--;
			}
			// The drain and refill tests need opposite isLocked values, so at most one step
			// happens per call.
			if (slots[9] >= 0 && !isLocked[9] && slot == 9 && timer[9] % 9 == 0) {
				slots[slot]++;
			}

			//----------------------------------------------------------------------------------for 8
			if (slots[8] <= 10 && isLocked[8] && slot == 8 && timer[8] % 8 == 0) {
				slots[8]--;
			}
			if (slots[8] >= 0 && !isLocked[8] && slot == 8 && timer[8] % 8 == 0) {
				slots[slot]++;
			}
			//----------------------------------------------------------------------------------for 7
			if (slots[7] <= 10 && isLocked[7] && slot == 7 && timer[7] % 7 == 0) {
				slots[slot]--;
			}
			if (slots[7] >= 0 && !isLocked[7] && slot == 7 && timer[7] % 7 == 0) {
				slots[slot]++;
			}
			//	-------------------------------------------------------------------------------------for 6
			if (slots[6] <= 10 && isLocked[6] && slot == 6 && timer[6] % 6 == 0) {
				slots[slot]--;
			}
			if (slots[6] >= 0 && !isLocked[6] && slot == 6 && timer[6] % 6 == 0) {
				slots[slot]++;
			}
			//--------------------------------------------------------------------------------------for 5
			if (slots[5] <= 10 && isLocked[5] && slot == 5 && timer[5] % 5 == 0) {
				slots[slot]--;
			}
			if (slots[5] >= 0 && !isLocked[5] && slot == 5 && timer[5] % 5 == 0) {
				slots[slot]++;
			}
			//--------------------------------------------------------------------------------------for 4
			if (slots[4] <= 10 && isLocked[4] && slot == 4 && timer[4] % 14 == 0) {
				slots[slot]--;
			}
			if (slots[4] >= 0 && !isLocked[4] && slot == 4 && timer[4] % 14 == 0) {
				slots[slot]++;
			}

            //----------------------------------------------------------------------------------for 3
			if (slots[3] <= 10 && isLocked[3] && slot == 3 && timer[3] % 13 == 0) {

				slots[slot]--;
			}
			if (slots[3] >= 0 && !isLocked[3] && slot == 3 && timer[3] % 13 == 0) {
				slots[slot]++;
			}
			//----------------------------------------------------------------------------------for 2
			if (slots[2] <= 10 && isLocked[2] && slot == 2 && timer[2] % 12 == 0) {

				slots[slot]--;
			}
			if (slots[2] >= 0 && !isLocked[2] && slot == 2 && timer[2] % 12 == 0) {
				slots[slot]++;
			}
			//----------------------------------------------------------------------------------for 1
			if (slots[1] <= 10 && isLocked[1] && slot == 1 && timer[1] % 11 == 0) {

				slots[slot]--;
			}
			if (slots[1] >= 0 && !isLocked[1] && slot == 1 && timer[1] % 11 == 0) {
				slots[slot]++;
			}
			//----------------------------------------------------------------------------------for 0
			if (slots[0] <= 10 && isLocked[0] && slot == 0 && timer[1] % 10 == 0) {

				slots[slot]--;
			}
			if (slots[0] >= 0 && !isLocked[0] && slot == 0 && timer[0] % 10 == 0) {
				slots[slot]++;
			}

		}
		//-------------------------------------------------------------------- filled part clipped to the slot value
		g.drawImage(GameAssets.barEmpty, barX, barY, GameAssets.anchor);
		// 3 px per unit: a full slot of 10 reveals 30 px of barFull, and 4 reveals 12 px. The clip
		// is then restored to the whole screen so later drawing is not cut.
		g.setClip(barX, barY, slots[slot] * 3, 7);
		g.drawImage(GameAssets.barFull, barX, barY, GameAssets.anchor);
		g.setClip(0, 0, GameAssets.screenWidth, GameAssets.screenHeight);
	}

	/**
	 * offsetX and offsetY move the marker with the walker for target 0; the other targets pass 0.
	 */
	private void drawMarker(Graphics g, int markerX, int markerY, int offsetX, int offsetY) {
		// effect1Image shows one frame in six and effect2Image the rest, which makes the marker blink.
		if (tick % 6 == 0)
			g.drawImage(GameAssets.effect1Image, markerX + offsetX, markerY + offsetY, GameAssets.anchor);
		else
			g.drawImage(GameAssets.effect2Image, markerX + offsetX, markerY + offsetY, GameAssets.anchor);
	}
    //-----------------------------------------------------------------------------------score
	private void addScore(int i) {
		// Adds points by the slot's value: 1 to 10 give 11 minus the value, so 1 gives 10 and 10
		// gives 1, while 0 gives nothing. score is this canvas's own total, apart from the main
		// screen's.
		if (slots[i] == 0)
			score = score + 0;
		else if (slots[i] == 1)
			score = score + 10;
		else if (slots[i] == 2)
			score = score + 9;
		else if (slots[i] == 3)
			score = score + 8;
		else if (slots[i] == 4)
			score = score + 7;
		else if (slots[i] == 5)
			score = score + 6;
		else if (slots[i] == 6)
			score = score + 5;
		else if (slots[i] == 7)
			score = score + 4;
		else if (slots[i] == 8)
			score = score + 3;
		else if (slots[i] == 9)
			score = score + 2;
		else if (slots[i] == 10)
			score = score + 1;
	} //addScore()

	/**
	 * Runs on key events and only sets state: the pause flags, select with its aim entry and
	 * points, and aiming with gotOk, which paint then turns into a shot.
	 */
	public final void keyPressed (final int key) {

		// Pause and digit keys are all ignored during the level intro.
		if (!levelIntro) {
			// GUI options
			// '*' : pause menu
			if (key == '*' || key == -6) {
				// '*' toggles the pause menu; paint then hands the display to the main screen
				// while it is shown.
				if (pauseMenuShown) {
					pauseMenuShown = false;
					paused = false;
				} else {
					paused = true;
					pauseMenuShown = true;
				}
			}
			// '#' : pause text, also switches the sound
			else if (key == '#' || key == -7) {
				// '#' toggles the pause text and mutes or restores this canvas's sound, changing
				// soundOn only when the main screen's sound is on.
				if (pauseTextShown) {
					if (GMIDlet.mainScreen.soundOn)
						soundOn = true;
					paused = false;
					pauseTextShown = false;
				} else if (!pauseTextShown) {
					if (GMIDlet.mainScreen.soundOn)
						soundOn = false;
					paused = true;
					pauseTextShown = true;
                }
            }
		}
		// A digit key selects its slot and adds its points at once, before any shot is drawn; a
		// finished round and the intro ignore digits, and after game over select still changes but
		// no points are added.
		if (!finished && !levelIntro) {
			if (key == '0') {
				select = 0;
                    if (!gameover)
				addScore(0);
			} else if (key == '1') {
				select = 1;
                    if (!gameover)
				addScore(1);
            } else if (key == '2') {
				select = 2;
                    if (!gameover)
				addScore(2);
            } else if (key == '3') {
				select = 3;
                    if (!gameover)
				addScore(3);
                } else if (key == '4') {
				select = 4;
                    if (!gameover)
				addScore(4);
            } else if (key == '5') {
				select = 5;
                    if (!gameover)
				addScore(5);
            } else if (key == '6') {
				select = 6;
                    if (!gameover)
				addScore(6);
            } else if (key == '7') {
				select = 7;
                    if (!gameover)
				addScore(7);
            } else if (key == '8') {
				select = 8;
                    if (!gameover)
				addScore(8);
            } else if (key == '9') {
				select = 9;
                    if (!gameover)
				addScore(9);
            }
			// Leaves exactly one aim entry true, the one at select, which paint's chain of aim
			// tests relies on.
			for (int i = 0; i < aim.length; i++) {
				if (i == select)
					aim[i] = true;
				else
					aim[i] = false;
			}

        }
        // FIRE clears aiming and gotOk; once the idle timeout has set finished, it also restarts
        // the game at level 1 and returns to the main screen.
        if (getGameAction(key) == FIRE) {

            aiming = false;
            gotOk = false;
            if (finished) {
                reset();
                GMIDlet.display.setCurrent(GMIDlet.mainScreen);
                GMIDlet.mainScreen.state = 10006;
            }

        } else if (!finished) {
			// Any other key starts a shot when select names a bar of this level: 5 bars on level
			// 1, 7 on level 2, 9 on level 3 and 10 on level 4. After resetScene select is 10, so
			// no shot starts until a digit is pressed.
			if (level == 1) {
				if (select < 5 && select >= 0) {

					aiming = true;
					gotOk = true;
				}
                }
            else if (level == 2) {
                if (select < 7 && select >= 0) {
                    aiming = true;
					gotOk = true;
                }
                } else if (level == 3) {
                    if (select < 9 && select >= 0) {

                        aiming = true;
                        gotOk = true;
                    }
                } else if (level == 4) {
                if (select < 10 && select >= 0) {
                    aiming = true;
                    gotOk = true;
                }
            }
		}

    }
    /**
     * Clock thread: loops while running holds, counting one second into timeUsed for each second
     * of live play.
     */
    public final void run () {

          

        while (running) {
			
              
                    // An interrupted or failed sleep is ignored and the loop goes on.
                    try{
                    
                    // The clock advances one per second only during live play. It is held during
                    // the intro (levelIntro), a pause, a shot (throwing), after game over and after a
                    // timeout. timeUsed drives both the level change and the timeout in paint.
                    if(paused || levelIntro || gameover || finished|| throwing){
                    // Polls the flags every 100 ms while the clock is held, so counting resumes
                    // soon after they clear.
                    Thread.sleep(100); // wait at rest, then read the flags again
                    }
                    else{
                        // The flags are read before this sleep, so a second during which a shot
                        // begins is still counted.
                        Thread.sleep(1000);
                        timeUsed++;
                  }
                    }
                    catch(Exception e){

                    }
               
        }

    }

    /**
     * This is the per-level restart. timeUsed, level, slots, score and hitOkTimes carry over.
     * timeUsedFinish takes the current time so the 20-second limit restarts, levelIntro brings back
     * the 10-frame intro, and select returns to 10.
     */
    private void resetScene () {

        timeUsedFinish = timeUsed;
        frames = 0; 
        x = 0;
        y = 0;
		finished = false;
        reverse = false;
        levelIntro = true;
        gotOk = false;
        // Clearing every aim entry stops any shot from being drawn at the new level.
        for ( int i = 0; i < aim.length; i++) {

            aim[i] = false;

        }
        crosshair = false;

        aiming = false;
        // ready false keeps paint from drawing a shot until the intro ends.
        ready = false;

        steps = 0;

        select = 10;

        // tick and frame restart, so the walker animation begins from its first pose.
        tick = 0;
        frame = 0;

    }

	/**
	 * Restarts play from level 1 with every slot back at 10, the main screen's score at 0 and the
	 * intro shown again; called from keyPressed when FIRE follows a timeout.
	 */
	public final void reset () {

        frames =0;
		timeUsedFinish = 0;
		x = 0;
		y = 0;
		finished = false;
        reverse = false;
        levelIntro = true;
        gotOk = false;
        for ( int i = 0; i < aim.length; i++) {

            aim[i] = false;

        }
        crosshair = false;

        aiming = false;
        ready = false;
        level = 1;
        steps = 0;

        select = 10;
        tick = 0;
        frame = 0;
		GMIDlet.mainScreen.score = 0;
        for ( int i = 0; i < slots.length; i++) {

            // Every slot is refilled to 10, and barsFrozen and throwing are cleared below, so the
            // bars move again once play resumes.
            slots[i] = 10;

        }
        barsFrozen = false;
        throwing = false;
		// Asks the VM to run garbage collection after the reset.
		System.gc();
	}
	//----------------------------------------------------------------------------boolean
	private boolean reverse, aiming, ready, pauseTextShown, throwing, crosshair, gotOk, levelIntro = true, barsFrozen;
    /**
     * soundOn gates this canvas's sounds on top of the main screen's setting; paused,
     * pauseMenuShown, gameover and finished are the states paint, keyPressed and run test.
     */
    public boolean soundOn, running, pauseMenuShown, paused, gameover, finished;
	/**
	 * slots holds each bar's value, 0 to 10; select is the chosen slot, 10 meaning none; x and y
	 * offset the walker with its bar, tag, pop and target 0; timer holds the per-slot counters
	 * drawBar tests.
	 */
	private int slots[] = new int [12], steps, select = 10, x, y, tick, frame = 0, timer[] = new int [10],
			count = 0, timeUsedFinish, frames = 0, gameOverFrames = 0, popupRise = 0,
			level = 1;
	/**
	 * score sums addScore's points; hitOkTimes counts shots that ended with no empty bar; timeUsed
	 * counts the seconds run adds.
	 */
	public int score, hitOkTimes = 0, timeUsed = 0; //timeUsed counts seconds

	/**
	 * aim marks the selected slot; isLocked marks a slot as draining, set at 10 and cleared at 0.
	 */
	private boolean aim[], isLocked[];

    //--------------------------------------------------draw the level background
    private void drawBase(Graphics g) {
                   // Drawn right after the black fill, so every other image lands over the
                   // background; level 3 alone adds the copier image.
                   if (level == 1) {
                           g.drawImage(GameAssets.level1Background, 0, 0, GameAssets.anchor);
                   }
                   if (level >= 2) {
                           g.drawImage(GameAssets.upperLevelBackground, 0, 0, GameAssets.anchor);
                   }
                   if (level == 3) {

                       g.drawImage(GameAssets.copierImage, 104, 86, GameAssets.anchor);
                       
                   }
	}

}
