/*
 * Drives the frame's lookup, clock-in and clock-out against a fresh copy of the shipped
 * TimeClock.mdb for each test. It presses the keypad through Gui and then reads the times table
 * directly over a second UCanAccess connection. setUp names three pay levels and adds two
 * employees: 4711 holds only level 2, and 5000 holds levels 1 and 3. Times rows are keyed by the
 * employee's AccountingId, such as A-4711, not by the keypad code.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database jobs through the real frame, on a copy of the shipped TimeClock.mdb. */
public class DatabaseJobsTest {

    /**
     * One hour in milliseconds, the unit of the Timestamp offsets and of Total as these tests
     * compare it.
     */
    static final long HOUR = 3600000;

    @TempDir
    Path folder;
    Connection db;
    TimeClockFrame frame;
    JTextField name;

    @BeforeEach
    public void setUp() throws Exception {
        // Copies from the working folder, so every test starts from the shipped data and never
        // changes the original.
        Path copy = Files.copy(Paths.get("TimeClock.mdb"), folder.resolve("TimeClock.mdb"));
        db = DriverManager.getConnection("jdbc:ucanaccess://" + copy);
        db.createStatement().execute("UPDATE control SET PayLevel1 = 'Cook', PayLevel2 = 'Cashier', PayLevel3 = 'Driver'");
        db.createStatement().execute("INSERT INTO Employees (Id, AccountingId, Name, PayLevel2) VALUES ('4711', 'A-4711', 'Ann Able', TRUE)");
        db.createStatement().execute("INSERT INTO Employees (Id, AccountingId, Name, PayLevel1, PayLevel3) VALUES ('5000', 'A-5000', 'Bob Baker', TRUE, TRUE)");
        EventQueue.invokeAndWait(() -> {
            frame = new TimeClockFrame(false);
            // Points the frame at the copy, so the frame's own connection and this test's db work
            // on the same file.
            frame.setConfiguration(copy.toString());
            frame.setVisible(true);
        });
        // Fetched once; the field keeps the same object, so later getText calls see the frame's
        // latest message.
        name = Gui.field(frame, "name");
    }

    @AfterEach
    public void tearDown() throws Exception {
        EventQueue.invokeAndWait(frame::dispose);
        db.close();
    }

    List<Object[]> times(String accountingId) throws Exception {
        // Ordered by Id, so index 0 is the oldest row; each array holds PayLevel, In, Out and
        // Total.
        PreparedStatement stmt = db.prepareStatement("SELECT PayLevel, [In], [Out], Total FROM times WHERE EmployeeId = ? ORDER BY Id");
        stmt.setString(1, accountingId);
        ResultSet rs = stmt.executeQuery();
        List<Object[]> rows = new ArrayList<>();
        while (rs.next()) {
            rows.add(new Object[] {rs.getObject(1), rs.getTimestamp(2), rs.getTimestamp(3), rs.getObject(4)});
        }
        return rows;
    }

    void clockedIn(String accountingId, long before) throws Exception {
        // Plants an open clock-in at level 1 that began the given number of milliseconds ago and
        // has no Out.
        PreparedStatement stmt = db.prepareStatement("INSERT INTO times (EmployeeId, PayLevel, [In]) VALUES (?, 1, ?)");
        stmt.setString(1, accountingId);
        stmt.setTimestamp(2, new Timestamp(System.currentTimeMillis() - before));
        stmt.executeUpdate();
    }

    void lookUp(String typed) throws Exception {
        JTextField code = Gui.field(frame, "code");
        // Sets the code field directly instead of keying it in, because Gui.key accepts only
        // digits and a card scan such as ';5000?' has other characters.
        EventQueue.invokeAndWait(() -> {
            code.setText(typed);
            frame.findEmployee();
        });
    }

    void clockOut(String code, String employee) throws Exception {
        Gui.key(frame, code);
        Gui.click(frame, "outBtn");
        // Clock out asks for confirmation first; the Yes button is pressed once that dialog shows.
        Gui.answer("Clock Out Confirmation", "Yes");
        Gui.waitFor(() -> name.getText().startsWith(employee + " clocked out on "));
        // Lets the events already queued run before the test reads the rows.
        Gui.idle();
    }

    @Test
    public void lookupShowsTheNameOrNotFoundAndParsesScans() throws Exception {
        Gui.key(frame, "4711");
        EventQueue.invokeAndWait(frame::findEmployee);
        assertEquals("Ann Able", name.getText());

        lookUp("999");
        assertEquals("Employee code 999 NOT FOUND", name.getText());

        // A scan wrapped in ';' and '?' still finds 5000 and leaves just the digits in the code
        // field.
        lookUp(";5000?");
        assertEquals("Bob Baker", name.getText());
        assertEquals("5000", ((JTextField) Gui.field(frame, "code")).getText());
    }

    @Test
    public void clockInWithOneLevelPostsAtOnce() throws Exception {
        Gui.key(frame, "4711");
        Gui.click(frame, "inBtn");
        // Polled, because the click is posted with invokeLater; note the two spaces after "in".
        Gui.waitFor(() -> name.getText().startsWith("Ann Able clocked in  on "));
        List<Object[]> rows = times("A-4711");
        assertEquals(1, rows.size());
        // Ann's only level is 2, so it posts without a list choice; In lies within 70 s of now,
        // and Out stays null.
        assertEquals(2, rows.get(0)[0]);
        assertTrue(Math.abs(((Timestamp) rows.get(0)[1]).getTime() - System.currentTimeMillis()) < 70000);
        assertNull(rows.get(0)[2]);

        // After posting, the frame closes itself; its timer is then cancelled, and a cancelled
        // java.util.Timer throws IllegalStateException on schedule.
        Gui.waitFor(() -> !frame.isDisplayable());
        assertThrows(IllegalStateException.class, () -> frame.timer.schedule(new SetTime(frame), 0));
    }

    @Test
    public void clockInWithSeveralLevelsPostsThePickedOne() throws Exception {
        Gui.key(frame, "5000");
        Gui.click(frame, "inBtn");
        DefaultListModel<?> model = Gui.field(frame, "model");
        // Several levels fill the list instead of posting: it holds only Bob's levels 1 and 3, and
        // no row exists yet.
        Gui.waitFor(() -> model.size() == 2);
        assertEquals("[Cook, Driver]", model.toString());
        assertTrue(times("A-5000").isEmpty());

        JList<?> list = Gui.field(frame, "payTypesListbox");
        // Selecting index 1, Driver, posts at once with level number 3.
        EventQueue.invokeAndWait(() -> list.setSelectedIndex(1));
        assertTrue(name.getText().startsWith("Bob Baker clocked in  as Driver on "), name.getText());
        assertEquals(3, times("A-5000").get(0)[0]);
    }

    @Test
    public void clockInWithSeveralLevelsAndNoControlRowListsNone() throws Exception {
        // With no control row there are no level names, so the list stays empty and nothing posts.
        db.createStatement().execute("DELETE FROM control");
        Gui.key(frame, "5000");
        EventQueue.invokeAndWait(frame::clockIn);
        assertEquals(0, ((DefaultListModel<?>) Gui.field(frame, "model")).size());
        assertTrue(times("A-5000").isEmpty());
    }

    @Test
    public void clockOutClosesTheOpenClockIn() throws Exception {
        // An older row holding only Out, from 30 hours ago, comes first; the clock-out must close
        // the open In row and leave this one as it is.
        PreparedStatement outOnly = db.prepareStatement("INSERT INTO times (EmployeeId, [Out]) VALUES ('A-4711', ?)");
        outOnly.setTimestamp(1, new Timestamp(System.currentTimeMillis() - 30 * HOUR));
        outOnly.executeUpdate();
        clockedIn("A-4711", HOUR);
        clockOut("4711", "Ann Able");

        List<Object[]> rows = times("A-4711");
        assertEquals(2, rows.size());
        Timestamp in = (Timestamp) rows.get(1)[1];
        Timestamp out = (Timestamp) rows.get(1)[2];
        long total = ((Number) rows.get(1)[3]).longValue();
        // Total matches Out minus In to within a second and is about one hour, so 3,600,000 ms
        // give or take 70 s.
        assertTrue(Math.abs(total - (out.getTime() - in.getTime())) < 1000, total + " ms");
        assertTrue(Math.abs(total - HOUR) < 70000, total + " ms");
    }

    @Test
    public void clockOutWithoutRecentClockInAddsAnOutOnlyRow() throws Exception {
        // This clock-in from 16 hours back is not closed: its Out stays null, and a second row
        // holding only Out is added.
        clockedIn("A-5000", 16 * HOUR);
        clockOut("5000", "Bob Baker");

        List<Object[]> rows = times("A-5000");
        assertEquals(2, rows.size());
        assertNull(rows.get(0)[2]);
        assertNull(rows.get(1)[1]);
        assertFalse(rows.get(1)[2] == null);
    }

    @Test
    public void inOrOutWithUnknownCodeAsksAgain() throws Exception {
        // An unknown code posts nothing for either button and asks for the code again.
        Gui.key(frame, "99");
        Gui.click(frame, "inBtn");
        Gui.idle();
        assertEquals("Employee not found. Please enter code again.", name.getText());

        Gui.key(frame, "98");
        Gui.click(frame, "outBtn");
        Gui.idle();
        assertEquals("Employee not found. Please enter code again.", name.getText());
        assertTrue(times("99").isEmpty() && times("98").isEmpty());
    }
}
