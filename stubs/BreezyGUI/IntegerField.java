/*
 * A small replacement of the BreezyGUI library's IntegerField, written from its callers in this
 * project: a text field holding a whole number.
 */
package BreezyGUI;

import java.awt.TextField;

public class IntegerField extends TextField
{
public IntegerField(int number)
    {super(Integer.toString(number));}

public void setNumber(int number)
    {setText(Integer.toString(number));}

/**
 * A text that is not a whole number reads as 0, which the dialogs' own checks reject.
 */
public int getNumber()
    {try
        {return Integer.parseInt(getText().trim());}
    catch (NumberFormatException excpt)
        {return 0;}
    }
}
