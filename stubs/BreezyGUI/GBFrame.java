/*
 * A small replacement of the BreezyGUI library's GBFrame, written from its callers in this
 * project; the real library is served by no registry. Only the members Filter calls are here.
 */
package BreezyGUI;

import java.awt.Frame;

public class GBFrame extends Frame
{
/**
 * Shows the text in a modal box, one line per "\n", until OK closes it.
 */
public void messageBox(String text)
    {MessageBox.show(this, text);}
}
