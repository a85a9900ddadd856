/*
 * A small replacement of the BreezyGUI library's GBDialog, written from its callers in this
 * project: a modal dialog whose components sit on a grid of rows and columns.
 */
package BreezyGUI;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GBDialog extends Dialog
{
private String dlgCloseIndicator = "";

/**
 * The layout is set here, so the subclasses' field initializers can add to the grid.
 */
public GBDialog(Frame parent)
    {super(parent, true);
    setLayout(new GridBagLayout());
    // Closing the window leaves the indicator as it was.
    addWindowListener(new WindowAdapter()
        {public void windowClosing(WindowEvent evt)
            {dispose();}
        });
    }

private <T extends Component> T addToGrid(T component, int row, int col, int width, int height)
    {GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = row;
    gbc.gridx = col;
    gbc.gridwidth = width;
    gbc.gridheight = height;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 4, 0, 4);
    add(component, gbc);
    return component;
    }

/**
 * A click on the button calls buttonClicked with it.
 */
public Button addButton(String label, int row, int col, int width, int height)
    {Button button = addToGrid(new Button(label), row, col, width, height);
    button.addActionListener(evt -> buttonClicked(button));
    return button;
    }

public Label addLabel(String text, int row, int col, int width, int height)
    {return addToGrid(new Label(text), row, col, width, height);}

public IntegerField addIntegerField(int number, int row, int col, int width, int height)
    {return addToGrid(new IntegerField(number), row, col, width, height);}

public DoubleField addDoubleField(double number, int row, int col, int width, int height)
    {return addToGrid(new DoubleField(number), row, col, width, height);}

public Choice addChoice(int row, int col, int width, int height)
    {return addToGrid(new Choice(), row, col, width, height);}

public TextField addTextField(String text, int row, int col, int width, int height)
    {return addToGrid(new TextField(text), row, col, width, height);}

/**
 * Each dialog overrides this to answer its buttons.
 */
public void buttonClicked(Button button)
    {}

public void setDlgCloseIndicator(String indicator)
    {dlgCloseIndicator = indicator;}

public String getDlgCloseIndicator()
    {return dlgCloseIndicator;}

public void messageBox(String text)
    {MessageBox.show(this, text);}
}
