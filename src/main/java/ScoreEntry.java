import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Name entry for the score of the last game. OK puts the name and score into the top five when
 * the score beats the fifth, saves the record and shows the ranking; Back shows the main menu.
 */
public final class ScoreEntry extends Form implements CommandListener {

	/** The markers that end each name and score in the record, as GameScreen parses it. */
	private static final String MARKERS = "@/*~^()!#%";

	private final Command okCommand = new Command("OK", Command.OK, 1);
	private final Command backCommand = new Command(GameAssets.backLabel, Command.BACK, 2);
	private final StringItem scoreItem = new StringItem("Score: ", "");
	private final TextField nameField = new TextField("Name", "", 10, TextField.ANY);

	public ScoreEntry() {
		super("Ranking");
		append(scoreItem);
		append(nameField);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/** Shows Config.lastScore and an empty name. */
	public void prepare() {
		scoreItem.setText(String.valueOf(Config.lastScore));
		nameField.setString("");
	}

	public void commandAction(Command c, Displayable d) {
		GameScreen screen = GMIDlet.mainScreen;
		if (c == okCommand) {
			if (Config.lastScore > screen.topScores[4]) {
				// Lower ranks move down one place until the new score fits, highest first.
				int rank = 4;
				for (; rank > 0 && Config.lastScore > screen.topScores[rank - 1]; rank--) {
					screen.name[rank] = screen.name[rank - 1];
					screen.topScores[rank] = screen.topScores[rank - 1];
				}
				screen.name[rank] = nameField.getString();
				screen.topScores[rank] = Config.lastScore;

				StringBuffer record = new StringBuffer();
				for (int i = 0; i < 5; i++) {
					record.append(screen.name[i]).append(MARKERS.charAt(2 * i)).append(screen.topScores[i])
							.append(MARKERS.charAt(2 * i + 1));
				}
				record.append(GMIDlet.recordPercentPart).append('&').append(GMIDlet.recordAmpersandPart).append('$')
						.append(GMIDlet.recordDollarPart).append('+');
				Config.record = record.toString();
				Config.saveRecord();
			}
			screen.state = 10011;
		} else if (c == backCommand) {
			screen.state = 10002;
		}
		GMIDlet.display.setCurrent(screen);
	}
}
