/*
 * Opens a frame on the event thread and checks that its title ends with the version. It also
 * checks that its time label, which starts as "Time now", soon shows the current time in the
 * frame's format.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

public class StartTest {

    @Test
    public void frameShowsVersionAndTicksTheClock() throws Exception {
        TimeClockFrame[] frame = new TimeClockFrame[1];
        EventQueue.invokeAndWait(() -> {
            frame[0] = new TimeClockFrame(false);
            frame[0].setIcon();
            frame[0].setVisible(true);
        });
        assertTrue(frame[0].getTitle().endsWith("version 1.94"), frame[0].getTitle());

        JLabel timeNow = Gui.field(frame[0], "timeNow");
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy   h:mm:ss a");
        Gui.waitFor(() -> !timeNow.getText().equals("Time now"));
        long shown = format.parse(timeNow.getText()).getTime();
        // The shown time has whole-second precision and must lie within 3 seconds of now.
        assertTrue(Math.abs(new Date().getTime() - shown) < 3000, timeNow.getText());
        EventQueue.invokeAndWait(frame[0]::dispose);
    }
}
