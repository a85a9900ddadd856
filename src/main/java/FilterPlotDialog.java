import BreezyGUI.DoubleField;
import BreezyGUI.GBDialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
   Plot options dialog box.
*/
public class FilterPlotDialog extends GBDialog
                              implements KeyListener
{
/**
 * OK is in column 4, to the right of Cancel in column 3 of the same row.
 */
private Button     btnOK =
        addButton("OK", 5, 4, 1, 1);

Choice dataMarkerType =
        addChoice(1, 2, 1, 1);

private Label  dataMarkerLabel =
        addLabel("Data Markers:",
                 1, 1, 1, 1);

private Label  xAxisMinLabel =
        addLabel("X-Axis Min:",
                 2, 1, 1, 1);

private Label   xAxisMaxLabel =
        addLabel("X-Axis Max:",
                2, 3, 1, 1);

private Label   yAxisMinLabel =
        addLabel("Y-Axis Min:",
                3, 1, 1, 1);

private Label   yAxisMaxLabel =
        addLabel("Y-Axis Max:",
                3, 3, 1, 1);

private Label   plotTitleLabel =
        addLabel("Plot Title:",
                4, 1, 1, 1);

/**
 * All four axis defaults are 0.0, so pressing OK at once fails the min-below-max check. The user
 * must enter both ranges or cancel.
 */
DoubleField     xAxisMinField =
        addDoubleField(0.0, 2, 2, 1, 1);

DoubleField     xAxisMaxField =
        addDoubleField(0.0, 2, 4, 1, 1);

DoubleField     yAxisMinField =
        addDoubleField(0.0, 3, 2, 1, 1);

DoubleField     yAxisMaxField =
        addDoubleField(0.0, 3, 4, 1, 1);

/**
 * The title field spans three columns, 2 through 4, and starts as a single space.
 */
TextField       fullPlotTitle =
        addTextField(" ", 4, 2, 3,1);

private Button  btnCancel =
        addButton
            ("Cancel", 5, 3, 1, 1);

//=============== constructor ===============//

public FilterPlotDialog(Frame parentWindow)			// frame for the dialog box
    {super(parentWindow);
    this.setTitle("Plot Options");
    // Cancel stays the indicator unless both axis ranges pass, so a rejected OK never reports OK.
    this.setDlgCloseIndicator("Cancel");		// close button string
    this.setSize(530, 175);
    this.setResizable(false);					// lock w/ and ht.

    // An index past the item count appends, so Show is index 0 and Hide is index 1.
    dataMarkerType.insert("Show", 999);
    dataMarkerType.insert("Hide", 999);
    dataMarkerType.select(0);					// Show the default

    btnOK.addKeyListener(this);					// monitor OK btn for Enter
}// end FilterPlotDialog constructor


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
public void buttonClicked(Button btnSource)			//  OK or Cancel
    {if (btnSource == btnOK)					//  OK
        {if ((xAxisMinField.getNumber() >= xAxisMaxField.getNumber())
                 ||// min equals/exceeds max
             (yAxisMinField.getNumber() >= yAxisMaxField.getNumber()))
            {messageBox("Minimum equals or exceeds maximum.");
            }					// ask for new input
        else
            {this.setDlgCloseIndicator("OK");	// from GBDialog class
            // This is reached only when each minimum is strictly below its maximum. Equal values
            // are rejected as well.
            this.dispose();						// close the dialog box
            }// end else
        }// end if OK
    else
        if (btnSource == btnCancel)		// Cancel
            this.dispose();						// close the dialog box
    }// end buttonClicked
}// end FilterPlotDialog
