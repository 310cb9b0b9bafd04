import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's manager, not the SDK itself: it shows no ad and hands on to the
 * app at once, as the SDK does once its start ad is done.
 */
public class VservManager {

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	/** Starts the app: constructorMainApp first, then startMainApp. */
	public void showAtStart() {
		GMIDlet app = (GMIDlet) midlet;
		app.constructorMainApp();
		app.startMainApp();
	}
}
