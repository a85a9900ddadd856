/*
 * Checks the rules the jobs depend on: input checks in the dialogs, cancel and close paths, the
 * filter maths under each taper and triangle count, number formatting and the plot range. Some
 * tests go through the dialogs using the Gui helpers, and Gui.rejected returns the message a bad
 * entry produces. Others build a Filter directly, set its fields and call filterCalc, findMaxMin,
 * labelAxis or formatPlotLimit, then dispose it. The private string results are read by reflection
 * through text.
 */
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules, branches and error paths the jobs rest on. */
class FilterRulesTest extends Gui
{
/**
 * Reads a declared String field by name, with setAccessible lifting the access check. It throws if
 * there is no such field or the value is not a String.
 */
static String text(Filter filter, String name) throws Exception
    {Field field = Filter.class.getDeclaredField(name);
    field.setAccessible(true);
    return (String) field.get(filter);
    }

@Test
void bandpassDialogRejectsEachBadEntryAndStaysOpen() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.bandItem);
    FilterBandDialog dialog = (FilterBandDialog) Gui.dialog("Bandpass Parameters");
    // Each row breaks one rule: triangles, central frequency, bandwidth, the weight count,
    // bandwidth size and the main lobe. The weight limit is strict, so a count of exactly 500 is
    // rejected just as 666 is.
    String[][] cases = {
        {"0", "0.12195", "0.095", "The number of triangles must be\ngreater than zero."},
        {"1", "0.5", "0.095", "Central frequency*delta-t must be\nin the 0.0 to 0.5 range."},
        {"1", "0.12195", "0", "The bandwidth*delta-t value must be\ngreater than zero."},
        {"1", "0.12195", "0.003", "The number of filter weights is 666.\n"
                                  + "The value must be less than 500.\n"
                                  + "Check bandwidth and triangle values."},
        {"2", "0.1", "0.006", "The number of filter weights is 500.\n"
                              + "The value must be less than 500.\n"
                              + "Check bandwidth and triangle values."},
        {"1", "0.3", "0.5", "Bandwidth*delta-t is too large."},
        {"1", "0.04", "0.095", "Main lobe must be between 0.0 and 0.5.\n"
                               + "Please check all 3 input values."}};
    for (String[] entry : cases)
        {dialog.triangleField.setText(entry[0]);
        dialog.centralFreqField.setText(entry[1]);
        dialog.bandwidthField.setText(entry[2]);
        // The dialog stays open through every rejection, so the same dialog is refilled for each
        // row and only closed with Cancel at the end.
        assertEquals(entry[3], Gui.rejected(dialog));
        }
    Gui.pressAndWaitGone(dialog, "Cancel");
    Gui.done(job);
    // Because every entry was rejected or cancelled, no filter was chosen and filterChoice stays
    // 0.
    assertEquals(0, filter.filterChoice);
    }

@Test
void hiLoAndPlotDialogsRejectOutOfRangeEntries() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.lowItem);
    FilterHiLoDialog hiLo = (FilterHiLoDialog) Gui.dialog("High/Low Pass Parameters");
    hiLo.filterWeightsField.setText("0");
    assertEquals("The number of filter weights must\nbe greater than zero.", Gui.rejected(hiLo));
    hiLo.filterWeightsField.setText("501");
    // High/low pass accepts 1 to 500 weights inclusive, unlike the bandpass limit, which needs
    // fewer than 500.
    assertEquals("The number of filter weights must\nnot exceed 500.", Gui.rejected(hiLo));
    hiLo.filterWeightsField.setText("500");
    Gui.pressAndWaitGone(hiLo, "OK");
    Gui.done(job);
    assertEquals(500, filter.numWeights);

    job = Gui.fire(filter.plotItem);
    FilterPlotDialog plot = (FilterPlotDialog) Gui.dialog("Plot Options");
    plot.xAxisMinField.setText("0.5");
    // An x minimum of 0.5 equals the default x maximum and is rejected. A y minimum of 2 fails the
    // same way.
    assertEquals("Minimum equals or exceeds maximum.", Gui.rejected(plot));
    plot.xAxisMinField.setText("0");
    plot.yAxisMinField.setText("2");
    assertEquals("Minimum equals or exceeds maximum.", Gui.rejected(plot));
    Gui.pressAndWaitGone(plot, "Cancel");
    Gui.done(job);
    // Cancelling the plot draws nothing, so print stays disabled while the Graphs menu is usable
    // again.
    assertTrue(!filter.printItem.isEnabled() && filter.graphsMenu.isEnabled());
    }

@Test
void cancelledOrClosedDialogsKeepThePreviousFilter() throws Exception
    {Filter filter = FilterJobsTest.bandpass();
    double[] weights = filter.weights.clone();
    FutureTask<Void> job = Gui.fire(filter.highItem);
    Gui.pressAndWaitGone(Gui.dialog("High/Low Pass Parameters"), "Cancel");
    Gui.done(job);
    assertEquals(1, filter.filterChoice);

    job = Gui.fire(filter.lowItem);
    Dialog dialog = Gui.dialog("High/Low Pass Parameters");
    // Closing the window through WINDOW_CLOSING must behave like Cancel, leaving the bandpass from
    // before (choice 1, 22 weights, the same weights) unchanged.
    SwingUtilities.invokeLater(() -> dialog.dispatchEvent(
            new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    Gui.done(job);
    assertEquals(1, filter.filterChoice);
    assertEquals(22, filter.numWeights);
    assertEquals(weights[5], filter.weights[5]);

    job = Gui.fire(filter.openOutputFile);
    Gui.pressAndWaitGone((FileDialog) Gui.dialog("Save Output File"), "Cancel");
    Gui.done(job);
    assertTrue(filter.openOutputFile.isEnabled(), "nothing written, output still offered");
    }

@Test
void everyTaperGivesALowPassAndItsHighPassMirror()
    {Filter filter = new Filter();
    filter.filterWeights = 50;
    filter.freqHalfAmp = 0.1;
    for (int taper = 0; taper < 5; ++taper)
        {filter.taperType = taper;
        // Choice 3 gives the low pass and choice 2 the high pass. For every taper, the high-pass
        // response must equal 1 minus the low-pass response at every index, within 1e-9.
        filter.filterChoice = 3;
        filter.filterCalc();
        double[] low = filter.response.clone();
        assertEquals(1.0, low[0], 1e-9, "taper " + taper);
        assertEquals(0.5, low[20], .01, "taper " + taper);
        assertEquals(0.0, low[40], .01, "taper " + taper);
        filter.filterChoice = 2;
        filter.filterCalc();
        for (int i = 0; i < filter.freq; ++i)
            assertEquals(1.0 - low[i], filter.response[i], 1e-9, "taper " + taper + " at " + i);
        }
    filter.dispose();
    }

@Test
void evenTrianglesStillGiveABandpass()
    {Filter filter = new Filter();
    filter.filterChoice = 1;
    filter.triangles = 2;
    filter.centralFreq = 0.2;
    filter.bandwidth = 0.1;
    filter.filterCalc();
    // With 2 triangles, a central frequency of 0.2 and a bandwidth of 0.1, the filter uses 31
    // weights and still passes index 40 while blocking index 0.
    assertEquals(31, filter.numWeights);
    assertEquals(1.0, filter.response[40], .1);
    assertEquals(0.0, filter.response[0], .005);
    filter.dispose();
    }

@Test
void axisLabelsAndPlotRangeAreFormattedByMagnitude()
    throws Exception
    {Filter filter = new Filter();
    // Labels keep about four significant digits. A value below 1 drops its leading zero (.2500),
    // large or tiny values switch to exponent form (2.50E04, 5.00E-05), and negatives keep a
    // leading zero.
    double[] values = {0.25, 0, 3.5, -0.5, 25, 250, 2500, 25000, 0.00005, -0.0005};
    String[] labels = {".2500", "0.000", "3.500", "-0.500", "25.00", "250.0", "2500",
                       "2.50E04", "5.00E-05", "-5.00E-04"};
    for (int i = 0; i < values.length; ++i)
        {filter.labelAxis(values[i]);
        assertEquals(labels[i], text(filter, "axisLabel"), "value " + values[i]);
        }
    // Plot limits use six decimals, and small values use exponent form with three decimals.
    filter.formatPlotLimit(1.0123456);
    assertEquals("1.012346", text(filter, "stringMaxMin"));
    filter.formatPlotLimit(0.00005);
    assertEquals("5.000E-05", text(filter, "stringMaxMin"));
    filter.dispose();
    }

@Test
void plotRangeIsWidenedByOnePercent()
    {Filter filter = new Filter();
    filter.delta = 0.005;
    // Each limit moves 1% of its own size outwards: min − 0.01·|min| and max + 0.01·|max|. For
    // example, 0.5 becomes 0.495 and −0.5 becomes −0.495.
    double[][] ranges = {{-0.2, 1.0, -0.202, 1.01}, {0.5, 2.0, 0.495, 2.02},
                         {-1.0, -0.5, -1.01, -0.495}};
    for (double[] range : ranges)
        {java.util.Arrays.fill(filter.response, range[0]);
        // Every entry except the last holds the minimum, so findMaxMin has to scan all the way to
        // freq − 1 to find the maximum.
        filter.response[filter.freq - 1] = range[1];
        filter.findMaxMin();
        assertEquals(range[2], filter.yMin, 1e-12);
        assertEquals(range[3], filter.yMax, 1e-12);
        assertEquals(0.5, filter.xMax, 1e-12);
        }
    filter.dispose();
    }
}
