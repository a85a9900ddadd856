/*
 * Part of a small replacement of the BreezyGUI library, written from its callers in this project:
 * the modal message box behind GBFrame.messageBox and GBDialog.messageBox.
 */
package BreezyGUI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MessageBox extends Dialog
{
private MessageBox(Window owner, String text)
    {super(owner, "Message", Dialog.ModalityType.APPLICATION_MODAL);
    Panel lines = new Panel(new GridLayout(0, 1));
    for (String line : text.split("\n"))
        lines.add(new Label(line));
    add(lines, BorderLayout.CENTER);
    Button btnOK = new Button("OK");
    btnOK.addActionListener(e -> dispose());
    Panel south = new Panel();
    south.add(btnOK);
    add(south, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter()
        {public void windowClosing(WindowEvent evt)
            {dispose();}
        });
    pack();
    setLocationRelativeTo(owner);
    }

/**
 * Blocks until the box is closed.
 */
static void show(Window owner, String text)
    {new MessageBox(owner, text).setVisible(true);}
}
