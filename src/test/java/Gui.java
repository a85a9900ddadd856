import java.awt.AWTException;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Drives Filter as a user would: the program runs on the event thread, the test is the user.
 * The tests start without a user's Filter.prefs, which is put back after them.
 */
abstract class Gui
{
static final File PREFS = new File("/Documents and Settings/All Users/Documents/Filter.prefs");
static final File PDF_DIR = new File(System.getProperty("user.home"), "PDF");

static Robot robot;

static <T> T waitFor(Supplier<T> what, String description)
    {long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end)
        {T found = what.get();
        if (found != null && !Boolean.FALSE.equals(found))
            return found;
        sleep(50);
        }
    fail("timed out waiting for " + description);
    return null;
    }

static void sleep(long millis)
    {try
        {Thread.sleep(millis);}
    catch (InterruptedException excpt)
        {throw new RuntimeException(excpt);}
    }

/** Starts the program as its main method does and returns its window. */
static Filter start() throws AWTException
    {if (robot == null)
        robot = new Robot();
    Filter.main(new String[0]);
    Filter filter = waitFor(() -> Arrays.stream(Frame.getFrames())
            .filter(f -> f instanceof Filter && f.isShowing())
            .map(f -> (Filter) f).findFirst().orElse(null), "the window");
    idle();
    return filter;
    }

@AfterEach
void closeWindows()
    {closeAll();}

static void closeAll()
    {for (Window window : Window.getWindows())
        window.dispose();
    idle();
    }

static void idle()
    {robot.waitForIdle();
    sleep(300);
    }

/** Fires the menu item on the event thread as its menu does; done() tells when the job ends. */
static FutureTask<Void> fire(MenuItem item)
    {FutureTask<Void> job = new FutureTask<>(() -> item.dispatchEvent(
            new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())), null);
    EventQueue.invokeLater(job);
    return job;
    }

static void done(FutureTask<Void> job) throws Exception
    {job.get(30, TimeUnit.SECONDS);
    idle();
    }

static Dialog dialog(String title)
    {return waitFor(() -> Arrays.stream(Window.getWindows())
            .filter(w -> w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
            .map(w -> (Dialog) w).findFirst().orElse(null), "dialog " + title);
    }

static <T extends Component> List<T> find(Container container, Class<T> type)
    {List<T> found = new ArrayList<>();
    for (Component child : container.getComponents())
        {if (type.isInstance(child))
            found.add(type.cast(child));
        if (child instanceof Container)
            found.addAll(find((Container) child, type));
        }
    return found;
    }

/** Clicks the button with that label; the click is handled on the event thread. */
static void press(Container container, String label)
    {Button button = find(container, Button.class).stream()
            .filter(b -> label.equals(b.getLabel())).findFirst().orElseThrow();
    EventQueue.invokeLater(() -> button.dispatchEvent(
            new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label)));
    }

static void pressAndWaitGone(Dialog dialog, String label)
    {press(dialog, label);
    waitFor(() -> !dialog.isShowing(), dialog.getTitle() + " to close");
    }

/** Reads the message box that shows, presses its OK and returns its text. */
static String message()
    {Dialog box = dialog("Message");
    String text = find(box, Label.class).stream().map(Label::getText)
            .collect(Collectors.joining("\n"));
    pressAndWaitGone(box, "OK");
    return text;
    }

/** Presses OK, expects a message and the dialog still open; returns the message. */
static String rejected(Dialog dialog)
    {press(dialog, "OK");
    String text = message();
    idle();
    assertTrue(dialog.isShowing(), "dialog stays open after: " + text);
    return text;
    }

/** What the window shows now, in the window's own coordinates. */
static BufferedImage shot(Filter filter)
    {idle();
    Point at = filter.getLocationOnScreen();
    return robot.createScreenCapture(new Rectangle(at, filter.getSize()));
    }

static boolean dark(BufferedImage image, int x, int y)
    {int rgb = image.getRGB(x, y);
    return ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) < 300;
    }

/** The x of the highest dark pixel inside the plot area, or -1 when nothing is drawn there. */
static int peakX(Filter filter, BufferedImage image)
    {for (int y = 64; y < filter.yPixel - 80; ++y)
        for (int x = 101; x < filter.xPixel - 75; ++x)
            if (dark(image, x, y))
                return x;
    return -1;
    }

static int darkPixels(BufferedImage image)
    {int count = 0;
    for (int y = 0; y < image.getHeight(); ++y)
        for (int x = 0; x < image.getWidth(); ++x)
            if (dark(image, x, y))
                ++count;
    return count;
    }

private static byte[] savedPrefs;

@BeforeAll
static void setAsidePrefs() throws IOException
    {if (PREFS.exists())
        {savedPrefs = Files.readAllBytes(PREFS.toPath());
        Files.delete(PREFS.toPath());
        }
    }

@AfterAll
static void restorePrefs() throws IOException
    {Files.deleteIfExists(PREFS.toPath());
    if (savedPrefs != null)
        Files.write(PREFS.toPath(), savedPrefs);
    savedPrefs = null;
    }

static File[] pdfs()
    {File[] files = PDF_DIR.listFiles((dir, name) -> name.endsWith(".pdf"));
    return files == null ? new File[0] : files;
    }
}
