import BreezyGUI.GBDialog;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
   The AboutDialog class for the Filter
   application features a simple dialog
   that identifies the programmer and
   contact info.
*/
public class AboutDialog extends GBDialog
                         implements KeyListener
{
/**
 * The OK button sits in grid row 16, between the blank labels in rows 15 and 17. Field
 * initializers run after super(), so the button exists before the constructor body adds the
 * labels.
 */
private Button     btnOK =
        addButton("OK", 16, 1, 1, 1);

/**
 * Sixteen slots, one for each label added below; indexes 0 to 15 are all filled.
 */
private Label[] infoLine =
        new Label[16];

//=============== constructor ===============//

public AboutDialog(Frame parentWindow)
    {super(parentWindow);							// frame for the dialog box
    this.setTitle("About Filter");					// dialog box title
    // The indicator starts as OK because the only button here also sets OK. Every way this dialog
    // closes therefore reports the same value.
    this.setDlgCloseIndicator("OK");				// close button string

    this.setSize(380, 380);							// set width and height
    this.setLocation(50, 50);						// set screen location
    this.setResizable(false);						// lock w/ and ht.

    infoLine[0] = this.addLabel				// name of program and date
        ("Filter (c)2006-2011", 1, 1, 1, 1);

    infoLine[1] = this.addLabel				// start info lines
        (" ", 2, 1, 1, 1);				// blank line, top

    infoLine[2] = this.addLabel				// my name and title
        ("Jane Q. Sample", 3, 1, 1, 1);

    infoLine[3] = this.addLabel				// college/dept
        ("Example University", 4, 1, 1, 1);

    infoLine[4] = this.addLabel				// street address
        ("Department of Sciences, Box 100", 5, 1, 1, 1);

    infoLine[5] = this.addLabel				// city/state
        ("Sampletown, ST, USA 00000", 6, 1, 1, 1);

    infoLine[6] = this.addLabel				// blank line, middle
        (" ", 7, 1, 1, 1);

    infoLine[7] = this.addLabel				// my email
        ("Email: contact@mail.example", 8, 1, 1, 1);

    infoLine[8] = this.addLabel			// my telephone number
        ("Phone: 555-0100", 9, 1, 1, 1);

    infoLine[9] = this.addLabel				// blank line, bottom
        (" ", 10, 1, 1, 1);

    infoLine[10] = this.addLabel				// Java Filter tools version
        ("Java Filter v1.1", 11, 1, 1, 1);

    // The version is read at run time, so the label shows the running JVM rather than the one the
    // program was built with.
    infoLine[11] = this.addLabel				// java system version
        ("JDK " +
         System.getProperty("java.version"),
         12, 1, 1, 1);

    infoLine[12] = this.addLabel				// first line, GUI info
        ("Filter acknowledges " +
         "BreezyGUI available at:",
         13, 1, 1, 1);

    infoLine[13] = this.addLabel			// second line, GUI info
        ("http://software.example/" +
         "BreezyGUI",
         14, 1, 1, 1);

    infoLine[14] = this.addLabel				// blank line, bottom
         (" ", 15, 1, 1, 1);

    // Row 17 skips row 16, which holds the OK button.
    infoLine[15] = this.addLabel				// blank line, bottom
         (" ", 17, 1, 1, 1);

    // Enter on the focused OK button reaches keyPressed and takes the same close path as a mouse
    // click.
    btnOK.addKeyListener(this);					// monitor OK btn for Enter
}// end AboutDialog constructor()


//=============== keyPressed ==============//


@Override
public void keyPressed(KeyEvent evtKey)
    {if ((evtKey.getSource() == btnOK)			// if source is the OK button
                &&									// and
        (evtKey.getKeyCode() ==					// if ENTER key is hit
               KeyEvent.VK_ENTER))
        buttonClicked(btnOK);				// OK button click event
    }


// so override methods in KeyListener
//   will satisfy the "compiler"
public void keyReleased(KeyEvent evtKey){}
public void keyTyped(KeyEvent evtKey){}


//=============== buttonClicked ===============//


@Override
public void buttonClicked(Button btnSource)
    {if (btnSource == btnOK)					//  OK
        {this.setDlgCloseIndicator("OK");		// from GBDialog class
        this.dispose();							// close the dialog box
        }
    }
}// end AboutDialog class
