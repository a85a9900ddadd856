import BreezyGUI.DoubleField;
import BreezyGUI.GBDialog;
import BreezyGUI.IntegerField;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
   Low/high-pass filter
   parameters dialog box.
*/
public class FilterHiLoDialog extends GBDialog
                              implements KeyListener
{
private Button     btnOK =
        addButton("OK", 4, 2, 1, 1);

private Label  taperLabel =
        addLabel("Taper choice:",
                 1, 1, 1, 1);

private Label	filterWeightsLabel =
        addLabel("Filter weights:",
                 2, 1, 1, 1);

private Label   freqHalfAmpLabel =
        addLabel("Freq of 1/2 amp*delta-t:",
                 3, 1, 1, 1);

/**
 * Package-private so the owner can read the chosen taper after the dialog closes.
 */
Choice         popTaperType =
        addChoice(1, 2, 1, 1);

/**
 * The default of 50 is inside the 1 to 500 range that OK enforces.
 */
IntegerField    filterWeightsField =
        addIntegerField(50, 2, 2, 1, 1);

DoubleField     freqHalfAmpField =
        addDoubleField(0.0083, 3, 2, 1, 1);

private Button  btnCancel =
        addButton
            ("Cancel", 4, 1, 1, 1);

//=============== constructor ===============//

public FilterHiLoDialog(Frame parentWindow)							// frame for the dialog box
    {super(parentWindow);
    this.setTitle("High/Low Pass Parameters");
    // Cancel stays the indicator unless the weight count passes, so an invalid entry never reports
    // OK.
    this.setDlgCloseIndicator("Cancel");		// close button string
    this.setSize(350, 140);
    this.setResizable(false);

    // Choice.insert with an index past the item count appends, so these five items take indexes 0
    // to 4 in the order written.
    popTaperType.insert("Lanczos (Sine)", 999);
    popTaperType.insert("Lanczos-Squared", 999);
    popTaperType.insert("Parzen (3rd Order)", 999);
    popTaperType.insert("Triangular", 999);
    popTaperType.insert("Tukey (Cosine)", 999);

    // Index 2 is Parzen only because of the insert order above. Reordering the inserts changes the
    // default and any index-based read of the choice.
    popTaperType.select(2);						// Parzen the default

    btnOK.addKeyListener(this);					// monitor OK btn for Enter
}// end FilterHiLoDialog constructor()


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
        {if (filterWeightsField.getNumber() <= 0)					// if wts value bad
            {messageBox("The number of filter weights must\n" +
                        "be greater than zero.");					// ask for new input
            }
        else
        	if (filterWeightsField.getNumber() > 500)
        		{messageBox("The number of filter weights must\n" +
        				"not exceed 500.");			// issue message
        		}
        	else
        		{this.setDlgCloseIndicator("OK");	// from GBDialog class
		        // This is reached only for 1 to 500 weights; any other value keeps the dialog open
		        // with a message.
		        this.dispose();						// close the dialog box
		        }
        }
    else if (btnSource == btnCancel)			// Cancel
            this.dispose();						// close the dialog box
    }// end buttonClicked()
}// end FilterHiLoDialog
