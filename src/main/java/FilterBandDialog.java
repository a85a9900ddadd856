import BreezyGUI.DoubleField;
import BreezyGUI.GBDialog;
import BreezyGUI.IntegerField;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
   Band-pass filter parameters dialog box.
*/
public class FilterBandDialog extends GBDialog
                              implements KeyListener
{
/**
 * OK is in column 2, to the right of Cancel in column 1 of the same row.
 */
private Button     btnOK =
        addButton("OK", 4, 2, 1, 1);

private Label triangleLabel =
        addLabel("Triangles:",
                 1, 1, 1, 1);

private Label centralFreqLabel =
        addLabel("Central frequency*delta-t:",
                 2, 1, 1, 1);

private Label bandwidthLabel =
        addLabel("Bandwidth*delta-t:",
                 3, 1, 1, 1);

/**
 * These fields are package-private so the owning frame can read them after the dialog closes.
 */
IntegerField triangleField =
        addIntegerField
        (1, 1, 2, 1, 1);

/**
 * The default lies inside the open range (0, 0.5) that OK enforces.
 */
DoubleField centralFreqField =
        addDoubleField
        (0.12195, 2, 2, 1, 1);

DoubleField bandwidthField =
        addDoubleField
        (0.095, 3, 2, 1, 1);

private Button  btnCancel =
        addButton
        ("Cancel", 4, 1, 1, 1);

//=============== constructor ===============//

public FilterBandDialog(Frame parentWindow)
    {super(parentWindow);							// frame for the dialog box
    this.setTitle("Bandpass Parameters");
    // Cancel stays the indicator unless OK passes every check, so a rejected or abandoned dialog
    // reports Cancel.
    this.setDlgCloseIndicator("Cancel");			// close button string
    this.setSize(350, 140);
    this.setResizable(false);						// lock w/ and ht.

    btnOK.addKeyListener(this);						// monitor OK btn for Enter
}// end FilterBandDialog constructor()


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
    {boolean     errorFound = false;
    double      numberWeights;
    double      pi2 = 2.0 *
                      Math.PI;
    double      bwTimeDT;
    double      BandFreqNoAlias;
    double      BandHalfPadWidth;

    if (btnSource == btnOK)						//  OK
        {if (triangleField.getNumber() <= 0)	// if triangle value bad
                {messageBox("The number of triangles must be\n" +
                            "greater than zero.");										// ask for new input
                errorFound = true;
                }
        else if ((centralFreqField.getNumber() <= 0.0)	// if cent freq bad
                       ||
                 (centralFreqField.getNumber() >= 0.5))
            {messageBox("Central frequency*delta-t must be\n" +
                        "in the 0.0 to 0.5 range.");
            errorFound = true;
            }
        else if (bandwidthField.getNumber() <= 0.0)	// if bandwidth value bad
            {messageBox("The bandwidth*delta-t value must be\n" +
                        "greater than zero.");										// ask for new input
            errorFound = true;
            }
        else											// must calc and check #wts
            {bwTimeDT = pi2 * bandwidthField.getNumber();
            // This reduces to (triangles + 1) / bandwidth. With the defaults 1 and 0.095 it gives
            // 2 / 0.095, about 21.05 weights.
            numberWeights = (pi2 * (triangleField.getNumber() + 1)) / bwTimeDT;

            // The 500-weight ceiling matches the limit in the high/low-pass dialog.
            if (numberWeights >= 500.0)		// if too many weights
                {messageBox("The number of filter weights is " +
                            (int)numberWeights + ".\n" +
                            "The value must be less than 500.\n" +
                            "Check bandwidth and triangle values.");				// issue message
                errorFound = true;
                }
            else			//if bad bandwidth value chosen
                if (((numberWeights - 2.0) / 2.0) <= triangleField.getNumber())
                    {messageBox("Bandwidth*delta-t is too large.");										// issue message
                    errorFound = true;
                    }
                else		// check for out of band freqs.
                    {					// get band freq (no alias)
                    // This equals bwTimeDT, 2*pi*bandwidth; with the defaults it is about 0.597.
                    BandFreqNoAlias = (pi2 * (triangleField.getNumber() +1))
                                       / numberWeights;
                    BandHalfPadWidth = 0.5 * BandFreqNoAlias;

                    // 2*pi*fc minus half the band must stay positive, which means fc > bw/2, and
                    // 2*pi*fc plus half the band must stay below pi (0.5). With the defaults,
                    // 0.766 - 0.298 = 0.468 and 0.766 + 0.298 = 1.064 pass.
                    if ((((pi2 * centralFreqField.getNumber()) - BandHalfPadWidth) <= 0.0)//<min freq
                        || (((pi2 * centralFreqField.getNumber()) + BandHalfPadWidth) >= Math.PI))//>max freq
                        {messageBox("Main lobe must be between 0.0 and 0.5.\n" +
                                    "Please check all 3 input values.");		// issue message
                        errorFound = true;
                        }
                    }// end else (out of band freqs)
            }// end else (set numberWeights)

        // Checks stop at the first failure and leave the dialog open, so only one message shows
        // per OK press.
        if (!errorFound)
            {this.setDlgCloseIndicator("OK");		// from GBDialog class
            this.dispose();						// close the dialog box
            }
        }// end if OK
    else
        if (btnSource == btnCancel)			// Cancel
            this.dispose();						// close the dialog box
    }// end buttonClicked
}// end
