/*
 * Lets tests reach the frame's private fields by reflection and act as a user on the event thread.
 * Clicks are posted as mouse events, key spells a code on the digit buttons, and answer finds a
 * showing dialog by title and presses one of its buttons. waitFor polls a condition every 50 ms
 * for up to 10 seconds and then fails, and idle waits until the events already queued have run.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/** Test helper: reaches the frame's private widgets and drives them as a user does. */
class Gui {

    /**
     * Indexed by the digit itself, so DIGITS[3] names threeBtn.
     */
    static final String[] DIGITS = {"zeroBtn", "oneBtn", "twoBtn", "threeBtn", "fourBtn",
        "fiveBtn", "sixBtn", "sevenBtn", "eightBtn", "nineBtn"};

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Looks only at fields declared by the owner's own class, not inherited ones, and throws
        // NoSuchFieldException when the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Clicks a button with the mouse, the way the keypad's handlers listen; returns at once. */
    static void click(Object owner, String button) throws Exception {
        Component target = field(owner, button);
        // A single click at point (5,5) inside the button, with no modifiers.
        EventQueue.invokeLater(() -> target.dispatchEvent(new MouseEvent(target,
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    }

    /** Keys a code in on the keypad and waits until the code field holds it. */
    static void key(Object frame, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            // A character that is not a digit gives an index outside 0..9 and throws; ';' gives
            // 11, for instance.
            click(frame, DIGITS[digit - '0']);
        }
        // The clicks were posted with invokeLater, so an invokeAndWait queued after them returns
        // only once all of them have run.
        idle();
    }

    static void idle() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }

    /** Presses a button of the dialog with the given title once it shows. */
    static void answer(String title, String choice) throws Exception {
        waitFor(() -> dialog(title) != null);
        // The press goes out with invokeLater, so a modal dialog cannot block the test thread.
        EventQueue.invokeLater(() -> button(dialog(title), choice).doClick());
    }

    static JDialog dialog(String title) {
        for (Window window : Window.getWindows()) {
            // Only a showing JDialog with exactly this title counts; hidden and disposed ones are
            // skipped.
            if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        return null;
    }

    static AbstractButton button(Container container, String text) {
        // Depth-first search through nested containers; the first button whose text equals the
        // label wins, otherwise null.
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
