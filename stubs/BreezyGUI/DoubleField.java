/*
 * A small replacement of the BreezyGUI library's DoubleField, written from its callers in this
 * project: a text field holding a decimal number.
 */
package BreezyGUI;

import java.awt.TextField;

public class DoubleField extends TextField
{
public DoubleField(double number)
    {super(Double.toString(number));}

public void setNumber(double number)
    {setText(Double.toString(number));}

/**
 * A text that is not a number reads as 0, which the dialogs' own checks reject.
 */
public double getNumber()
    {try
        {return Double.parseDouble(getText().trim());}
    catch (NumberFormatException excpt)
        {return 0.0;}
    }
}
