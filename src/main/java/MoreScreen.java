import javax.microedition.lcdui.Graphics;

/**
 * The help pages that follow the help screen: the keys, then the rules. Drawn like the help
 * screen; the left soft key goes back a page and the right one on.
 */
public final class MoreScreen extends BaseScreen {

	private static final String pages[][] = {
			{ "0-9: throw a ball", "Fire: cancel throw", "#: pause text", "*: pause menu", "2/8: menu up, down",
					"4/6: volume, player" },
			{ "An empty bar when", "you throw ends it.", "20 s with no throw", "also ends it.", "A new level comes",
					"every 60 seconds." } };

	/** The page shown, from 1. */
	public int page = 1;

	public void paint(Graphics g) {
		g.drawImage(GameAssets.menuBackground, 0, 0, GameAssets.anchor);

		String lines[] = pages[page - 1];
		GMIDlet.font.setStyle(1);
		for (int i = 0; i < lines.length; i++) {
			GMIDlet.font.drawString(g, lines[i], GameAssets.screenWidth / 2, GameAssets.screenHeight / 2 + i * 17 - 40,
					GameAssets.anchorCenter);
		}

		g.setColor(0x000000);
		g.fillRect(0, GameAssets.screenHeight - 12, GameAssets.screenWidth, 12);

		GMIDlet.font.setStyle(0);
		GMIDlet.font.drawString(g, GameAssets.returnLabel, 2, GameAssets.screenHeight - 10, GameAssets.anchor);
		if (page < pages.length) {
			GMIDlet.font.drawString(g, GameAssets.moreLabel, GameAssets.screenWidth - 55, GameAssets.screenHeight - 10,
					GameAssets.anchor);
		}
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			if (page < pages.length) {
				page++;
			}
		} else if (keyCode == -6 || keyCode == KEY_STAR) {
			if (page > 1) {
				page--;
			} else {
				GMIDlet.mainScreen.state = 10009;
				GMIDlet.display.setCurrent(GMIDlet.mainScreen);
			}
		}
	}
}
