/*
 * Stand-in for the smapps ad SDK: a full-screen ad shown when the app starts a task or exits.
 * Ads are a service that is not rebuilt here: this shows one plain screen that says it is an
 * advertisement, and waits for its Skip command before handing control back to the observer.
 */
package smapps;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd implements CommandListener {

    private MIDlet midlet;
    private FullScreenAdsObserver observer;
    private Command skipCommand = new Command("Skip", Command.OK, 1);
    private boolean atEnd;

    public GetFullScreenAdd(MIDlet midlet, int smId, String statsPath, FullScreenAdsObserver observer) {
        this.midlet = midlet;
        this.observer = observer;
    }

    public void showAtStart() {
        show(false);
    }

    public void showAtEnd() {
        show(true);
    }

    private void show(boolean end) {
        atEnd = end;
        Form form = new Form("Advertisement");
        form.append("This is an advertisement.");
        form.addCommand(skipCommand);
        form.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(form);
    }

    public void commandAction(Command c, Displayable d) {
        if (atEnd) {
            observer.ExisMainApp();
        } else {
            observer.startMainApp();
        }
    }
}
