/*
 * Drives each user job through the real menus and dialogs, the way a user would. Every job follows
 * the same steps: Gui.fire runs a menu item and returns a FutureTask, Gui.dialog looks up the
 * dialog by its title, the test fills in fields and presses a button, and Gui.done waits for the
 * task. The helpers bandpass, plot, hiLo and lowPass hold the usual setups, so each test only
 * spells out the step it checks. The tests then check the Filter's public fields, the pixels of
 * window screenshots, the files written to disk and the PDFs that appear in Gui.PDF_DIR.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test for each job in JOBS.md, started from the menus as a user starts it. */
class FilterJobsTest extends Gui
{
/**
 * Starts a window and accepts the Bandpass dialog's defaults. Several tests start from the filter
 * this leaves, with 22 weights and the plot item enabled.
 */
static Filter bandpass() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.bandItem);
    Gui.pressAndWaitGone(Gui.dialog("Bandpass Parameters"), "OK");
    Gui.done(job);
    return filter;
    }

/**
 * Plots the current response under the given title. The caller must already have computed a
 * filter, because the plot item is disabled until then.
 */
static void plot(Filter filter, String title) throws Exception
    {FutureTask<Void> job = Gui.fire(filter.plotItem);
    Dialog dialog = Gui.dialog("Plot Options");
    ((FilterPlotDialog) dialog).fullPlotTitle.setText(title);
    Gui.pressAndWaitGone(dialog, "OK");
    Gui.done(job);
    }

/**
 * Fills in the High/Low Pass dialog without pressing a button, so the caller can first check it or
 * decide when to press OK. The taper is an item index: in the settings test, index 3 shows as
 * "Triangular".
 */
static FilterHiLoDialog hiLo(Filter filter, int taper, String weights, String halfAmp)
    {FilterHiLoDialog dialog = (FilterHiLoDialog) Gui.dialog("High/Low Pass Parameters");
    dialog.popTaperType.select(taper);
    dialog.filterWeightsField.setText(weights);
    dialog.freqHalfAmpField.setText(halfAmp);
    return dialog;
    }

static Filter lowPass(int taper, String weights, String halfAmp) throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.lowItem);
    Gui.pressAndWaitGone(hiLo(filter, taper, weights, halfAmp), "OK");
    Gui.done(job);
    return filter;
    }

/**
 * Waits until the PDF count rises above before, then sleeps settleMillis so that a second, late
 * file would also be counted. It returns the number of new files, so a result of 2 means an extra
 * print.
 */
static int newPdfsAfter(int before, long settleMillis)
    {Gui.waitFor(() -> Gui.pdfs().length > before, "a PDF in " + Gui.PDF_DIR);
    Gui.sleep(settleMillis);
    return Gui.pdfs().length - before;
    }

@Test
void startShowsWindowMenusAndDefaults() throws Exception
    {Filter filter = Gui.start();
    assertEquals("Filter Plots", filter.getTitle());
    assertEquals("File", filter.getMenuBar().getMenu(0).getLabel());
    assertEquals("Graphs", filter.getMenuBar().getMenu(1).getLabel());
    assertEquals("Special", filter.getMenuBar().getMenu(2).getLabel());
    assertFalse(filter.openOutputFile.isEnabled() || filter.plotItem.isEnabled()
                || filter.saveItem.isEnabled() || filter.printItem.isEnabled());
    assertEquals(1, filter.triangles);
    // These assertEquals calls compare doubles exactly, with no tolerance, so the defaults must be
    // exactly these literals.
    assertEquals(.12195, filter.centralFreq);
    assertEquals(.095, filter.bandwidth);
    assertEquals(2, filter.taperType);
    assertEquals(50, filter.filterWeights);
    assertEquals(.0083, filter.freqHalfAmp);
    }

@Test
void bandpassComputesWeightsAndResponse() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.bandItem);
    FilterBandDialog dialog = (FilterBandDialog) Gui.dialog("Bandpass Parameters");
    assertEquals("1", dialog.triangleField.getText());
    assertEquals(.12195, dialog.centralFreqField.getNumber());
    assertEquals(.095, dialog.bandwidthField.getNumber());
    Gui.pressAndWaitGone(dialog, "OK");
    Gui.done(job);

    assertEquals(22, filter.numWeights);
    // Finds the index of the highest response below freq. Multiplied by delta it gives the peak
    // frequency, which must lie within 0.006 of the central frequency 0.12195.
    int peak = 0;
    for (int i = 0; i < filter.freq; ++i)
        if (filter.response[i] > filter.response[peak])
            peak = i;
    assertEquals(.12195, peak * filter.delta, .006);
    assertTrue(filter.openOutputFile.isEnabled() && filter.plotItem.isEnabled());
    BufferedImage image = Gui.shot(filter);
    boolean hint = false;
    // Looks along pixel row 56, from x 10 to 249, for any dark pixel, which shows that the hint
    // text was drawn.
    for (int x = 10; x < 250; ++x)
        hint |= Gui.dark(image, x, 56);
    assertTrue(hint, "the window shows the hint to plot");
    }

@Test
void highPassPassesHighFrequencies() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.highItem);
    // Taper index 4 is the last of the five items, which the item-count check confirms.
    FilterHiLoDialog dialog = hiLo(filter, 4, "50", "0.1");
    assertEquals(5, dialog.popTaperType.getItemCount());
    Gui.pressAndWaitGone(dialog, "OK");
    Gui.done(job);

    assertEquals(4, filter.taperType);
    // At the three checked indices a high pass must give 0 exactly at index 0, about one half at
    // index 20 and about 1 at index 40. The low-pass test below expects the reverse.
    assertEquals(0.0, filter.response[0], 1e-9);
    assertEquals(0.5, filter.response[20], .05);
    assertEquals(1.0, filter.response[40], .05);
    }

@Test
void lowPassPassesLowFrequencies() throws Exception
    {Filter filter = lowPass(0, "50", "0.1");
    assertEquals(1.0, filter.response[0], 1e-9);
    assertEquals(0.5, filter.response[20], .05);
    assertEquals(0.0, filter.response[40], .05);
    }

@Test
void outputWritesTheWeights(@TempDir Path dir) throws Exception
    {Filter filter = bandpass();
    FutureTask<Void> job = Gui.fire(filter.openOutputFile);
    FileDialog files = (FileDialog) Gui.dialog("Save Output File");
    // Waits for the file dialog to settle before looking for its name field, which is found by its
    // default text "FilterOutput.txt".
    Gui.idle();
    TextField name = Gui.find(files, TextField.class).stream()
            .filter(t -> t.getText().equals("FilterOutput.txt")).findFirst().orElseThrow();
    File out = dir.resolve("FilterOutput.txt").toFile();
    name.setText(out.getPath());
    Gui.pressAndWaitGone(files, "Save");
    Gui.done(job);

    List<String> lines = Files.readAllLines(out.toPath());
    assertEquals("Bandpass: Triangles = 1   Central Frequency * Delta-t = 0.12195   "
                 + "Bandwidth * Delta-t = 0.095", lines.get(0));
    assertEquals("Total filter weights used = 22", lines.get(1));
    // 24 lines: the parameter header, the weight count, then one line for each of the 22 weights.
    // So lines.get(23) holds weights[21], within 1e-14 of its value.
    assertEquals(24, lines.size());
    // Each weight is written as "0." followed by exactly 15 digits.
    assertTrue(lines.get(2).matches("0\\.\\d{15}"), lines.get(2));
    assertEquals(filter.weights[21], Double.parseDouble(lines.get(23)), 1e-14);
    // After a successful write the output item is disabled. When the file dialog is cancelled it
    // stays enabled, as FilterRulesTest checks.
    assertFalse(filter.openOutputFile.isEnabled());
    }

@Test
void plotDrawsTheResponse() throws Exception
    {Filter filter = bandpass();
    FutureTask<Void> job = Gui.fire(filter.plotItem);
    FilterPlotDialog dialog = (FilterPlotDialog) Gui.dialog("Plot Options");
    assertEquals(0.0, dialog.xAxisMinField.getNumber());
    assertEquals(0.5, dialog.xAxisMaxField.getNumber());
    assertTrue(dialog.yAxisMaxField.getNumber() > 1.0);
    assertEquals("Show", dialog.dataMarkerType.getSelectedItem());
    dialog.fullPlotTitle.setText("Band");
    Gui.pressAndWaitGone(dialog, "OK");
    Gui.done(job);

    // The plot area is the window width minus 95 pixels on the left and 75 on the right. For
    // example, with xPixel 670 the width is 500 and the peak is expected at 95 + round(500 ×
    // 0.12195 / 0.5) = 217, give or take 10 pixels.
    int plotWidth = filter.xPixel - 75 - 95;
    int expected = 95 + (int) Math.round(plotWidth * .12195 / .5);
    BufferedImage shown = Gui.shot(filter);
    assertEquals(expected, Gui.peakX(filter, shown), plotWidth / 50.0);
    assertTrue(filter.saveItem.isEnabled() && filter.printItem.isEnabled());

    job = Gui.fire(filter.plotItem);
    dialog = (FilterPlotDialog) Gui.dialog("Plot Options");
    dialog.dataMarkerType.select("Hide");
    Gui.pressAndWaitGone(dialog, "OK");
    Gui.done(job);
    // Hiding the data markers must remove more than 100 dark pixels compared with the earlier
    // screenshot.
    assertTrue(Gui.darkPixels(shown) > Gui.darkPixels(Gui.shot(filter)) + 100, "markers hidden");

    // Under a German locale, which uses a comma as the decimal point, the dialog must still read
    // back 0.5. The finally block restores the old locale so later tests are not affected.
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
        {job = Gui.fire(filter.plotItem);
        dialog = (FilterPlotDialog) Gui.dialog("Plot Options");
        assertEquals(0.5, dialog.xAxisMaxField.getNumber());
        Gui.pressAndWaitGone(dialog, "OK");
        Gui.done(job);
        }
    finally
        {Locale.setDefault(locale);}
    }

@Test
void printGraphPrintsWithoutDialog() throws Exception
    {Filter filter = bandpass();
    plot(filter, "Printed");
    int before = Gui.pdfs().length;
    // The print item prints straight away with no dialog, so exactly one PDF must appear.
    Gui.done(Gui.fire(filter.printItem));
    assertEquals(1, newPdfsAfter(before, 0));
    }

@Test
void printerOptionsPrintOnlyWhenConfirmed() throws Exception
    {Filter filter = bandpass();
    plot(filter, "Options");
    int before = Gui.pdfs().length;
    // Cancel comes first and Print second. The 5-second settle in newPdfsAfter then shows that
    // only the confirmed round wrote a file.
    for (String choice : new String[] {"Cancel", "Print"})
        {FutureTask<Void> job = Gui.fire(filter.saveItem);
        Dialog print = Gui.dialog("Print");
        JButton button = Gui.find(print, JButton.class).stream()
                .filter(b -> choice.equals(b.getText())).findFirst().orElseThrow();
        // The Swing button is clicked on the event thread with invokeLater, so the test thread is
        // free to wait in Gui.done.
        SwingUtilities.invokeLater(button::doClick);
        Gui.done(job);
        }
    assertEquals(1, newPdfsAfter(before, 5000));
    assertTrue(filter.fileMenu.isEnabled() && filter.graphsMenu.isEnabled());
    }

@Test
void aboutShowsTheRunningJdkAndClosesOnEnter() throws Exception
    {Filter filter = Gui.start();
    FutureTask<Void> job = Gui.fire(filter.aboutFilter);
    Dialog about = Gui.dialog("About Filter");
    List<String> lines = Gui.find(about, Label.class).stream().map(Label::getText)
            .collect(Collectors.toList());
    assertEquals("Filter (c)2006-2011", lines.get(0));
    assertTrue(lines.contains("JDK " + System.getProperty("java.version")));
    Button ok = Gui.find(about, Button.class).get(0);
    // Sends a key press of Enter to the OK button. The test then checks that this alone closes the
    // About dialog.
    SwingUtilities.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    Gui.done(job);
    assertFalse(about.isShowing());
    }

@Test
void quitKeepsTheSettingsForTheNextStart() throws Exception
    {Filter filter = lowPass(3, "40", "0.2");
    plot(filter, "Say \"hi\"");
    Locale locale = Locale.getDefault();
    try
        {// What Quit runs before it exits, with a comma as the locale's decimal point.
        Locale.setDefault(Locale.GERMANY);
        // The settings are written while the German locale is set. The expected file still uses
        // dots: triangles, central frequency, bandwidth, taper, weights and half-amplitude,
        // separated by tabs, with eight decimals for the real values. The title follows on a
        // second line in double quotes, with its inner double quotes turned into single quotes.
        filter.writeSettings();
        Locale.setDefault(locale);
        assertEquals(List.of("1\t0.12195000\t0.09500000\t3\t40\t0.20000000", "\"Say 'hi'\""),
                     Files.readAllLines(Gui.PREFS.toPath()));
        Gui.closeAll();

        // A new start must read the settings file back: taper 3 appears as Triangular, with 40
        // weights, a half-amplitude of 0.2 and the changed title.
        Filter next = Gui.start();
        FutureTask<Void> job = Gui.fire(next.highItem);
        FilterHiLoDialog dialog = (FilterHiLoDialog) Gui.dialog("High/Low Pass Parameters");
        assertEquals("Triangular", dialog.popTaperType.getSelectedItem());
        assertEquals(40, dialog.filterWeightsField.getNumber());
        assertEquals(0.2, dialog.freqHalfAmpField.getNumber());
        Gui.pressAndWaitGone(dialog, "OK");
        Gui.done(job);
        job = Gui.fire(next.plotItem);
        FilterPlotDialog plot = (FilterPlotDialog) Gui.dialog("Plot Options");
        assertEquals("Say 'hi'", plot.fullPlotTitle.getText());
        Gui.pressAndWaitGone(plot, "Cancel");
        Gui.done(job);
        }
    finally
        {Locale.setDefault(locale);
        // Deletes the settings file so that later starts in other tests see the defaults again.
        Files.deleteIfExists(Gui.PREFS.toPath());}
    }

@Test
void minimizeDisablesMenusAndRestoreRedrawsThePlot() throws Exception
    {Filter filter = bandpass();
    plot(filter, " ");
    // invokeAndWait delivers the window event on the event thread and waits for it to finish, so
    // the menu state is final before the asserts run.
    SwingUtilities.invokeAndWait(() -> filter.dispatchEvent(
            new WindowEvent(filter, WindowEvent.WINDOW_ICONIFIED)));
    assertFalse(filter.fileMenu.isEnabled() || filter.graphsMenu.isEnabled());
    assertTrue(filter.specialMenu.isEnabled());

    // Paints the window white so that the check after restore can only pass if the plot is drawn
    // again. peakX returns -1 when it finds no peak.
    SwingUtilities.invokeAndWait(() -> {
        java.awt.Graphics dc = filter.getGraphics();
        dc.setColor(java.awt.Color.white);
        dc.fillRect(0, 0, filter.xPixel, filter.yPixel);
        dc.dispose();
        });
    assertEquals(-1, Gui.peakX(filter, Gui.shot(filter)));
    SwingUtilities.invokeAndWait(() -> filter.dispatchEvent(
            new WindowEvent(filter, WindowEvent.WINDOW_DEICONIFIED)));
    assertTrue(filter.fileMenu.isEnabled() && filter.graphsMenu.isEnabled());
    assertTrue(Gui.peakX(filter, Gui.shot(filter)) > 0, "the plot is drawn again");
    }
}
