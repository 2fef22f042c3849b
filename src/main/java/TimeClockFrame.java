/*
 * Runs a Swing time clock where an employee types, taps or scans a code and clocks in or out
 * against an .mdb database reached through the JDBC-ODBC bridge. A code is stripped by parseCode
 * and looked up by findEmployee into the shared employee field. clockIn or clockOut then sets the
 * in flag and calls post, which sends control to postIn or postOut. An employee with more than one
 * pay type first picks one from the list, and the list's selection listener calls post. Each
 * database method opens its own connection through getDatabaseConnection and closes it, and the
 * path comes from a tag-style TcConfig.cfg in the working directory. After a successful post the
 * frame calls start on a DelayedExit or a Restart, chosen by the autoQuit flag that main sets from
 * a Quit argument.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;

/**
 * The fields below hold the state of one clock-in or clock-out session: the looked-up employee,
 * the chosen pay type, the direction flag and the posted flag. Both post paths and the event
 * handlers share them.
 */
public class TimeClockFrame extends javax.swing.JFrame {

    /**
     * Runs the clock task once a second; restart cancels it before disposing this frame, so the
     * old frame's task stops.
     */
    Timer timer;

    /**
     * Path of the database file placed in every connection URL. The constructor sets it,
     * showConfiguration sets it again, and setConfiguration can replace it.
     */
    public String databasePath;
    /**
     * Working directory, read before getDatabasePath because that method joins it with both the
     * config file name and the default database name.
     */
    public String userDir;
    /**
     * Result of the latest findEmployee call. It is reset to null at the start of each lookup, so
     * it is null after a miss or a failed query. postIn and postOut read its name and
     * accountingId.
     */
    Employee employee = null;
    /**
     * Backs payTypesListbox; loadEmployeePayTypes refills it and the clear button empties it.
     */
    DefaultListModel model = null;
    /**
     * Pay type written by postIn; set by clockIn for an employee with a single type, or by the
     * list selection listener.
     */
    PayType selectedPayType = null;
    /**
     * Chooses the branch in post: true leads to postIn, false to postOut. clockIn sets it true,
     * and clockOut sets it false only after the user confirms.
     */
    boolean in = true;
    /**
     * When true, a successful post ends with DelayedExit(3000); when false, with Restart. The
     * constructor argument overrides this initial value.
     */
    boolean autoQuit = true;
    /**
     * Stays true until post runs; the focus handlers of inBtn and typesPanel repeat the employee
     * lookup only while it is true.
     */
    boolean notPosted = true;

/** Creates new form */
    public TimeClockFrame(boolean autoQuit) {
        this.autoQuit = autoQuit;
        // Builds the widgets first; the renderer and model setup below use payTypesListbox, which
        // is null until this runs.
        initComponents();
        setTitle("AccuShift time and attendance module, copyright 2007 by Example Software, et al, all rights reserved.           version " + getVersion());
        // A new java.util.Timer for each frame; its task first runs after 1000 ms and then every
        // 1000 ms on the timer's own thread.
        timer = new Timer();
        timer.scheduleAtFixedRate(new SetTime(this), 1000, 1000);

        // userDir must be set before getDatabasePath runs, since that method builds both the
        // config path and the default database path from it.
        userDir = System.getProperty("user.dir");
        databasePath = getDatabasePath();

        // The renderer reads the list's font and selection color in its constructor, so it must be
        // built after initComponents has configured the list.
        payTypesListbox.setCellRenderer(new JTextAreaRenderer(payTypesListbox));
        payTypesListbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // A fresh empty model; the list shows nothing until clockIn loads pay types for an
        // employee with more than one.
        model = new DefaultListModel();
        payTypesListbox.setModel(model);

        // set window position
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame horizontally and puts its top a third of the spare height down. For
        // example, a 1280 by 1024 screen and a 760 by 700 frame give left 260 and down 108.
        int left = (screen.width - this.getWidth()) / 2;
        int down = (screen.height - this.getHeight()) / 3;
        this.setBounds(left, down, this.getWidth(), this.getHeight());
    }

    /**
     * Returns the text between the first <name> and the first </name> in xml. It returns an empty
     * string when the start tag is missing, or when the end tag is missing or comes before it. The
     * start offset skips name.length() + 2 characters, the length of the start tag. For name
     * DatabasePath and xml <DatabasePath>D:\tc.mdb</DatabasePath>, startPos moves from 0 to 14 and
     * the result is D:\tc.mdb. Nothing is trimmed, so spaces or line breaks inside the tags stay
     * in the value.
     */
    public static String getElement(String name, String xml) {
        String result = "";
        String startTag = "<" + name + ">";
        int startPos = xml.indexOf(startTag);
        if (startPos < 0) {
            return "";
        }
        String endTag = "</" + name + ">";
        int endPos = xml.indexOf(endTag);
        if (endPos > startPos) {
            startPos = startPos + (name.length() + 2);
            result = xml.substring(startPos, endPos);
        }
        return result;
    }

    /**
     * Loads the window icon from the jar named TimeClock.jar, resolved against the working
     * directory. When loading fails the image is null, and that null is passed to setIconImage.
     */
    public void setIcon() {
        BufferedImage image = readImageFromJar("TimeClock.jar", "AccuPOS.png");
        this.setIconImage(image);
    }

    /**
     * Opens the jar, gets the named entry and decodes it with ImageIO; try-with-resources closes
     * the jar. Any exception thrown along the way is printed and null is returned, so callers must
     * accept a null image.
     */
    public BufferedImage readImageFromJar(String jarName, String source) {
        BufferedImage image = null;
        try (JarFile jarFile = new JarFile(jarName)) {
            JarEntry entry = jarFile.getJarEntry(source);
            InputStream input = jarFile.getInputStream(entry);
            image = ImageIO.read(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Reads TcConfig.cfg from the working directory. It falls back to TimeClock.mdb in the same
     * directory when the file is missing or DatabasePath is absent or empty. Paths are joined
     * with the platform's separator.
     */
    public String getDatabasePath() {
        // Stays null unless the config file is found and holds the tag; the check near the end
        // replaces null or empty with the default.
        String dataPath = null;

        String configPath = userDir + File.separator + "TcConfig.cfg";

        File configFile = new File(configPath);

        // Without the file the method goes straight to the default path.
        if (configFile.exists()) {

            // Gathers every line, each followed by the platform line separator, into one string so
            // getElement can search across all lines.
            StringBuffer contents = new StringBuffer();

            //declared here only to make visible to finally clause
            BufferedReader input = null;
            try {
                //use buffering, reading one line at a time
                //FileReader always assumes default encoding is OK!
                input = new BufferedReader(new FileReader(configPath));
                String line = null; //not declared within while loop
                /*
                 * readLine is a bit quirky :
                 * it returns the content of a line MINUS the newline.
                 * it returns null only for the END of the stream.
                 * it returns an empty String if two newlines appear in a row.
                 */
                while ((line = input.readLine()) != null) {
                    contents.append(line);
                    contents.append(System.getProperty("line.separator"));
                }
            } catch (Exception ex) {
                // A read failure is shown in a dialog, and whatever text was read before it is
                // still parsed below.
                this.handleException(ex);
            } finally {
                try {
                    if (input != null) {
                        //flush and close both "input" and its underlying FileReader
                        input.close();
                    }
                } catch (Exception ex) {
                    // Failure to close is reported the same way and does not stop the parsing
                    // below.
                    this.handleException(ex);
                }
            }
            String xml = new String(contents);

            // A missing or empty tag gives an empty string, which falls through to the default
            // below.
            dataPath = getElement("DatabasePath", xml);
            // auto quit is not taken from here; it comes from the command line
            getElement("AutoQuit", xml);
        }

        // Example: with userDir C:\tc on Windows and no usable tag, the result is
        // C:\tc\TimeClock.mdb.
        if (dataPath == null || dataPath.length() == 0) {
            dataPath = userDir + File.separator + "TimeClock.mdb";
        }
        return dataPath;
    }

    /**
     * Writes the given text into the large clock label at the top of the frame.
     */
    public void setTimeText(String text) {
        timeNow.setText(text);
    }

    /**
     * Shows every stack frame of e on its own line, followed by the exception message, in a modal
     * error dialog over this frame. The call blocks until the user closes the dialog, and nothing
     * is written anywhere else.
     */
    public void handleException(Exception e) {
        StackTraceElement[] traces = e.getStackTrace();
        int len = traces.length;
        String logText = "";
        for (int i = 0; i < len; i++) {
            logText = logText + traces[i] + "\n";
        }
        logText = logText + e.getMessage() + "\n";
        JOptionPane.showMessageDialog(this, logText, "Exception", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the version string that the constructor appends to the window title.
     */
    public String getVersion() {
        return "1.94";
    }

    /**
     * Loads the JDBC-ODBC bridge driver class, then connects with a driver-string URL that carries
     * databasePath after DBQ=. A missing driver class is only reported, and the connect attempt
     * still runs. A SQLException shows a path message, then the exception, and then ends the
     * process, so this method returns only after a successful connect. Each caller closes the
     * connection it receives.
     */
    public Connection getDatabaseConnection() {
        try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
        } catch (ClassNotFoundException e) {
            handleException(e);
        }
        Connection con = null;
        try {
            // The path is inserted after DBQ= without quoting, so it is used exactly as
            // configured.
            String url = "jdbc:odbc:" + "DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + databasePath;
            con = DriverManager.getConnection(url);
        } catch (SQLException ex) {
            con = null;
            JOptionPane.showMessageDialog(this, "There was a problem connecting with the database at " + databasePath + ".\n" + "Please check the databse path settings.", "DATABSE ERROR", JOptionPane.ERROR_MESSAGE);
            handleException(ex);
            // System.exit ends the JVM here, so the return below is reached only on the success
            // path.
            System.exit(0);
        }
        return con;
    }

    /**
     * Extracts the part of a scanned code between a start sentinel and a '?'. The start is the
     * first ';', or the first '%' when there is no ';', and the end is the first '?' after it.
     * Examples: ;4821? gives 4821, %4821? gives 4821, 4821 with neither sentinel is returned
     * whole, and ;4821 with no later '?' is also returned whole, sentinel included.
     */
    public String parseCode(String code) {
        int start = code.indexOf(';');
        if (start < 0) {
            start = code.indexOf('%');
            if (start < 0) {
                return code;
            }
        }
        // The search begins at the sentinel, so a '?' before it is ignored. Because the character
        // at start is ';' or '%', any match lies strictly after it.
        int end = code.indexOf('?', start);
        String result = code;
        if (end > start) {
            // Drops both sentinels: the substring starts one past start and stops before the '?'.
            result = code.substring(start + 1, end);
        }
        return result;
    }

    /**
     * Parses the code field and writes the parsed code back, so the field holds only the code. It
     * then looks the code up by Employees.id with a prepared statement. A match builds the
     * employee from the row; a miss leaves employee null and shows a not-found message. Either way
     * the name field is updated. Result set, statement and connection are closed in finally in the
     * reverse order of opening.
     */
    public void findEmployee() {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Cleared first so that callers checking for null see a miss, and also see null if the
        // query throws before a row is read.
        employee = null;
        String employeeCode = code.getText();
        // Only a null text skips the lookup; an empty code still goes through parseCode and the
        // query.
        if (employeeCode == null) {
            return;
        }

        employeeCode = parseCode(employeeCode);
        code.setText(employeeCode);
        try {
            con = getDatabaseConnection();
            // The code is bound as a parameter, so its characters are never spliced into the SQL
            // text.
            stmt = con.prepareStatement("Select * from Employees where id = ?");
            stmt.setString(1, employeeCode);
            rs = stmt.executeQuery();

            String nameText = "Employee code " + employeeCode + " NOT FOUND";
            // Only the first matching row is used.
            if (rs.next()) {
                // A NULL name still counts as found and gives the employee a placeholder name.
                nameText = rs.getString("name");
                if (rs.wasNull()) {
                    nameText = "Code found but name is empty";
                }

                // Both identifiers are kept: the lookup matched on id, while postIn and postOut
                // write and search the times table by accountingId.
                String id = rs.getString("Id");
                String accountingId = rs.getString("AccountingId");
                // PayLevel1 to PayLevel20 mark the levels the employee may clock in under. JDBC
                // getBoolean returns false for SQL NULL, so a NULL column counts as not allowed.
                boolean payLevel1 = rs.getBoolean("PayLevel1");
                boolean payLevel2 = rs.getBoolean("PayLevel2");
                boolean payLevel3 = rs.getBoolean("PayLevel3");
                boolean payLevel4 = rs.getBoolean("PayLevel4");
                boolean payLevel5 = rs.getBoolean("PayLevel5");
                boolean payLevel6 = rs.getBoolean("PayLevel6");
                boolean payLevel7 = rs.getBoolean("PayLevel7");
                boolean payLevel8 = rs.getBoolean("PayLevel8");
                boolean payLevel9 = rs.getBoolean("PayLevel9");
                boolean payLevel10 = rs.getBoolean("PayLevel10");
                boolean payLevel11 = rs.getBoolean("PayLevel11");
                boolean payLevel12 = rs.getBoolean("PayLevel12");
                boolean payLevel13 = rs.getBoolean("PayLevel13");
                boolean payLevel14 = rs.getBoolean("PayLevel14");
                boolean payLevel15 = rs.getBoolean("PayLevel15");
                boolean payLevel16 = rs.getBoolean("PayLevel16");
                boolean payLevel17 = rs.getBoolean("PayLevel17");
                boolean payLevel18 = rs.getBoolean("PayLevel18");
                boolean payLevel19 = rs.getBoolean("PayLevel19");
                boolean payLevel20 = rs.getBoolean("PayLevel20");
                boolean manager = rs.getBoolean("Manager");
                employee = new Employee(id, accountingId, nameText, payLevel1, payLevel2, payLevel3, payLevel4, payLevel5, payLevel6, payLevel7, payLevel8, payLevel9, payLevel10, payLevel11, payLevel12, payLevel13, payLevel14, payLevel15, payLevel16, payLevel17, payLevel18, payLevel19, payLevel20, manager);
            } else {
                // Focus goes back to the code field so the user can correct the entry.
                code.setText(employeeCode);
                code.requestFocus();
            }
            // Shows the name, the placeholder or the not-found text, whichever the branches above
            // chose.
            name.setText(nameText);

        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }

            } catch (Exception ex) {
                handleException(ex);
            }
        }
    }

    /**
     * Reads the pay level labels that loadEmployeePayTypes filters per employee. The labels are
     * not per employee: the query has no filter, and only the first control row is read.
     */
    public String[] getPaytypes() {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        // Slot i holds the label of payLevel(i+1), and null columns become "". If control has no
        // row, or the query throws, the slots not read stay "".
        String[] result = new String[20];
        Arrays.fill(result, "");
        try {
            con = getDatabaseConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("Select * from control");
            // Only one row is read; any further rows of control are ignored.
            if (rs.next()) {
                String payLevel = rs.getString("payLevel1");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[0] = payLevel;

                payLevel = rs.getString("payLevel2");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[1] = payLevel;

                payLevel = rs.getString("payLevel3");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[2] = payLevel;

                payLevel = rs.getString("payLevel4");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[3] = payLevel;

                payLevel = rs.getString("payLevel5");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[4] = payLevel;

                payLevel = rs.getString("payLevel6");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[5] = payLevel;

                payLevel = rs.getString("payLevel7");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[6] = payLevel;

                payLevel = rs.getString("payLevel8");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[7] = payLevel;

                payLevel = rs.getString("payLevel9");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[8] = payLevel;

                payLevel = rs.getString("payLevel10");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[9] = payLevel;

                payLevel = rs.getString("payLevel11");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[10] = payLevel;

                payLevel = rs.getString("payLevel12");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[11] = payLevel;

                payLevel = rs.getString("payLevel13");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[12] = payLevel;

                payLevel = rs.getString("payLevel14");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[13] = payLevel;

                payLevel = rs.getString("payLevel15");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[14] = payLevel;

                payLevel = rs.getString("payLevel16");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[15] = payLevel;

                payLevel = rs.getString("payLevel17");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[16] = payLevel;

                payLevel = rs.getString("payLevel18");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[17] = payLevel;

                payLevel = rs.getString("payLevel19");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[18] = payLevel;

                payLevel = rs.getString("payLevel20");
                if (rs.wasNull()) {
                    payLevel = "";
                }
                result[19] = payLevel;
            }
        } catch (Exception e) {
            // A failed query is shown in a dialog, and the array is still returned with any unread
            // slots empty.
            handleException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }

            } catch (Exception e) {
                handleException(e);
            }
        }
        return result;
    }

    /**
     * Replaces the list contents with one PayType for each level that the employee holds and that
     * has a non-empty label. Each entry is numbered 1 to 20 after its column. Example: flags set
     * for levels 2 and 5, with labels Cook and an empty string, give a single entry Cook numbered
     * 2.
     */
    public void loadEmployeePayTypes(Employee employee) {
        // Cleared first so that entries of a previous employee never remain.
        model.removeAllElements();
        // Reads the labels from the database again on every call.
        String[] paytypes = getPaytypes();
        if (employee.payLevel1 && paytypes[0].length() > 0) {
            model.addElement(new PayType(paytypes[0],1));
        }
        if (employee.payLevel2 && paytypes[1].length() > 0) {
            model.addElement(new PayType(paytypes[1],2));
        }
        if (employee.payLevel3 && paytypes[2].length() > 0) {
            model.addElement(new PayType(paytypes[2],3));
        }
        if (employee.payLevel4 && paytypes[3].length() > 0) {
            model.addElement(new PayType(paytypes[3],4));
        }
        if (employee.payLevel5 && paytypes[4].length() > 0) {
            model.addElement(new PayType(paytypes[4],5));
        }
        if (employee.payLevel6 && paytypes[5].length() > 0) {
            model.addElement(new PayType(paytypes[5],6));
        }
        if (employee.payLevel7 && paytypes[6].length() > 0) {
            model.addElement(new PayType(paytypes[6],7));
        }
        if (employee.payLevel8 && paytypes[7].length() > 0) {
            model.addElement(new PayType(paytypes[7],8));
        }
        if (employee.payLevel9 && paytypes[8].length() > 0) {
            model.addElement(new PayType(paytypes[8],9));
        }
        if (employee.payLevel10 && paytypes[9].length() > 0) {
            model.addElement(new PayType(paytypes[9],10));
        }
        if (employee.payLevel11 && paytypes[10].length() > 0) {
            model.addElement(new PayType(paytypes[10],11));
        }
        if (employee.payLevel12 && paytypes[11].length() > 0) {
            model.addElement(new PayType(paytypes[11],12));
        }
        if (employee.payLevel13 && paytypes[12].length() > 0) {
            model.addElement(new PayType(paytypes[12],13));
        }
        if (employee.payLevel14 && paytypes[13].length() > 0) {
            model.addElement(new PayType(paytypes[13],14));
        }
        if (employee.payLevel15 && paytypes[14].length() > 0) {
            model.addElement(new PayType(paytypes[14],15));
        }
        if (employee.payLevel16 && paytypes[15].length() > 0) {
            model.addElement(new PayType(paytypes[15],16));
        }
        if (employee.payLevel17 && paytypes[16].length() > 0) {
            model.addElement(new PayType(paytypes[16],17));
        }
        if (employee.payLevel18 && paytypes[17].length() > 0) {
            model.addElement(new PayType(paytypes[17],18));
        }
        if (employee.payLevel19 && paytypes[18].length() > 0) {
            model.addElement(new PayType(paytypes[18],19));
        }
        if (employee.payLevel20 && paytypes[19].length() > 0) {
            model.addElement(new PayType(paytypes[19],20));
        }
        // Asks the list to lay out again now that its entries have changed.
        payTypesListbox.revalidate();
    }

    /**
     * Looks up the employee, then either shows the pay type list for a choice or posts at once.
     * With more than one pay type, the post happens later, from the list selection listener.
     */
    public void clockIn() {
        findEmployee();
        // A miss clears the code and asks for it again, so no post can happen without an employee.
        if (employee == null) {
            name.setText("Employee not found. Please enter code again.");
            code.setText("");
            code.requestFocus();
            return;
        }
        in = true;
        // getTypeCount and getOnlyPayType belong to Employee. The list path relies on the user
        // selecting an entry, which calls post with in still true.
        if (employee.getTypeCount() > 1) {
            loadEmployeePayTypes(employee);
        } else {
            // The name default makes postIn leave out the as-part of its message;
            // compareToIgnoreCase matches it in any letter case.
            selectedPayType = new PayType("default",employee.getOnlyPayType());
            post();
        }
    }

    /**
     * Looks up the employee, asks for confirmation and posts a clock-out only on Yes. No, or
     * closing the dialog, clears the name and code fields and posts nothing.
     */
    public void clockOut() {
        findEmployee();
        if (employee == null) {
            name.setText("Employee not found. Please enter code again.");
            code.setText("");
            code.requestFocus();
            return;
        }
        // A modal Yes/No dialog; closing it returns a value other than YES_OPTION and so takes the
        // else branch.
        int response = JOptionPane.showConfirmDialog(this, "Are you clocking Out?", "Clock Out Confirmation", JOptionPane.YES_NO_OPTION);
        if (response == JOptionPane.YES_OPTION) {
            in = false;
            post();
        } else {
            name.setText("");
            code.setText("");
            code.requestFocus();
        }
    }

    /**
     * The replacement frame keeps the same autoQuit and is shown before this one is disposed, and
     * this one's clock timer is stopped.
     */
    public void restart() {
        TimeClockFrame newTc = new TimeClockFrame(autoQuit);
        newTc.setVisible(true);
        timer.cancel();
        this.dispose();
    }
    /**
     * Inserts one times row holding the employee's accountingId, the selected pay level number and
     * the current time as In. It then shows a confirmation and starts the quit or restart step.
     * Both employee and selectedPayType must be set before the call, and post is the caller in
     * this class.
     */
    public void postIn() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy  h:mm a");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            GregorianCalendar nowCalendar = new GregorianCalendar();
            // Seconds are set to zero; the message format shows only the date, hours and minutes.
            nowCalendar.set(Calendar.SECOND, 0);

            java.sql.Timestamp now = new java.sql.Timestamp(nowCalendar.getTime().getTime());
            con = getDatabaseConnection();
            // The row carries only EmployeeId, PayLevel and In; postOut later fills out and total
            // on the same row.
            stmt = con.prepareStatement("INSERT into times (\"EmployeeId\",\"PayLevel\",\"In\") Values (?,?,?)");
            stmt.setString(1, employee.accountingId);
            stmt.setInt(2, selectedPayType.number);
            stmt.setTimestamp(3, now);
            stmt.executeUpdate();

            String description = "";
            // Example: pay type Cook gives a message with as Cook after clocked in, while default
            // gives none.
            if (selectedPayType.name.compareToIgnoreCase("default") != 0) {
                description = " as " + selectedPayType.name;
            }
           name.setText(employee.name + " clocked in " + description + " on " + dateFormat.format(now));
            // Reached only after executeUpdate succeeds; an exception skips both the exit and the
            // restart and leaves this frame open.
            if (autoQuit) {
                DelayedExit quitter = new DelayedExit(3000);
                quitter.start();
            } else {
                Restart restarter = new Restart(this);
                restarter.start();
            }

        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }

            } catch (Exception ex) {
                handleException(ex);
            }
        }
    }

    /**
     * Closes the latest open clock-in of the employee, or records an out-only row when none fits.
     * It shows the message first, then reads the employee's non-canceled times rows newest In
     * first, and looks only at the first row. If that row's out is unset and its In is less than
     * 54,000,000 ms (15 hours) ago, it gets out and total. Otherwise a new row with only
     * EmployeeId and Out is inserted.
     */
    public void postOut() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy  h:mm a");
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            GregorianCalendar nowCalendar = new GregorianCalendar();
            nowCalendar.set(Calendar.SECOND, 0);
            java.sql.Timestamp now = new java.sql.Timestamp(nowCalendar.getTime().getTime());
           // The message is set before any database work runs.
           name.setText(employee.name + " clocked out on " + dateFormat.format(now));

            con = getDatabaseConnection();
            // [in] is bracket-quoted because IN is an SQL keyword; DESC puts the most recent
            // clock-in first.
            stmt = con.prepareStatement("Select * from times where not canceled and employeeId = ? order by [in] DESC ");
            stmt.setString(1, employee.accountingId);
            rs = stmt.executeQuery();
            boolean found = false;
            if (rs.next()) {
                java.sql.Timestamp outTime = rs.getTimestamp("out");
                // A null out, or one less than 100000 ms past the epoch, counts as not yet clocked
                // out.
                if (outTime == null || outTime.getTime() < 100000) {
                    java.sql.Timestamp inTime = rs.getTimestamp("in");
                    long elapsed = now.getTime() - inTime.getTime();
                    // Example: In at 08:00 and now at 16:30 give 30,600,000 ms, under the
                    // 54,000,000 limit, so that row is closed with total 30600000.
                    if (elapsed < 54000000) {
                        found = true;
                        int id = rs.getInt("id");
                        stmt = con.prepareStatement("UPDATE times set out = ?, total = ? where id = ?");
                        stmt.setTimestamp(1, now);
                        // total holds elapsed milliseconds. The int cast keeps every value below
                        // the limit checked above, since that limit is far below the int maximum.
                        stmt.setInt(2, (int) elapsed);
                        stmt.setInt(3, id);
                        stmt.executeUpdate();

                    }
                }
            }
            // Also taken when there is no row at all, when the newest row is already closed, or
            // when its In is 15 hours or more old.
            if (!found) {
                // could not find a corresponding clock in so just insert an out record
                stmt = con.prepareStatement("INSERT into times (\"EmployeeId\",\"Out\") Values (?,?)");
                stmt.setString(1, employee.accountingId);
                stmt.setTimestamp(2, now);
                stmt.executeUpdate();

            }
            // Reached only after the update or insert succeeds; an exception skips both and leaves
            // this frame open.
            if (autoQuit) {
                DelayedExit quitter = new DelayedExit(3000);
                quitter.start();
            } else {
                Restart restarter = new Restart(this);
                restarter.start();
            }


        } catch (Exception e) {

            handleException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                handleException(ex);
            }
        }
    }

    /**
     * Marks the session as posted before writing, so later focus events no longer run
     * findEmployee. It then writes an in or out record according to the in flag.
     */
    public void post() {
        notPosted = false;
        if (in) {
            postIn();
        } else {
            postOut();
        }
    }

    /**
     * Sets the path used by the next getDatabaseConnection call; nothing checks that the file
     * exists.
     */
    public void setConfiguration(String dataPath) {
        this.databasePath = dataPath;
    }

    /**
     * Opens ConfigurationDlg with this frame as owner and the current path filled in.
     */
    public void showConfiguration() {
        ConfigurationDlg config = new ConfigurationDlg(this, true);
        config.setPath(databasePath);
        config.setVisible(true);
        // After setVisible returns, the path is read again from TcConfig.cfg. This replaces
        // whatever databasePath held, including a value stored through setConfiguration.
        databasePath = getDatabasePath();

    }
    /**
     * One instance paints every cell. getListCellRendererComponent stores the value and sets the
     * colors, and paint then draws the value's toString on the bevelled text area.
     */
    private class JTextAreaRenderer extends JTextArea implements ListCellRenderer {

        /**
         * Color for the selected cell, taken from the list at construction.
         */
        private Color selectionBackground;
        private Color background;

        public JTextAreaRenderer(JList list) {
            selectionBackground = list.getSelectionBackground();
            background = list.getBackground();
            // The white color replaces the list's background for unselected cells.
            background = new Color(255, 255, 255);
            // Margins and the raised bevel border give each cell a padded, button-like look.
            setMargin(new Insets(15, 20, 15, 15));
            setLineWrap(true);
            // Reads the outer list's font, so initComponents must have run before this renderer is
            // built.
            setFont(payTypesListbox.getFont());
            SoftBevelBorder border = new SoftBevelBorder(SoftBevelBorder.RAISED);
            setBorder(border);
        }
        /**
         * Value of the cell being painted, set just before each paint.
         */
        private Object object = null;

        public Component getListCellRendererComponent(
                JList list,
                Object object,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            this.object = object;

            if (object != null && object.getClass() == PayType.class) {
                setForeground(Color.BLACK);
            } else {
                setForeground(Color.BLACK);
            }
            // The background is set on every call because the single instance is reused for
            // selected and unselected cells.
            setBackground(isSelected ? selectionBackground : background);
            return this;
        }

        @Override
        public void paint(Graphics gr) {
            super.paint(gr);
            // The text is drawn at x 5 with its baseline at y 40, over what the text area painted;
            // the area's own text is never set.
            if (object != null) {
                gr.drawString(object.toString(), 5, 40);
            }
        }

        @Override
        public Dimension getPreferredSize() {
            // Fixed cell size; with HORIZONTAL_WRAP the list lays its 150 by 68 cells out in rows
            // across its width.
            return new Dimension(150, 68);
        }
    }

/** This method is called from within the constructor to
 * initialize the form.
 */
    private void initComponents() {
        // All widgets are created before any is configured, so the focus links below can name
        // components set up later, such as outBtn as the next focus after inBtn.
        mainPanel = new javax.swing.JPanel();
        timeNow = new javax.swing.JLabel();
        keyPanel = new javax.swing.JPanel();
        padPanel = new javax.swing.JPanel();
        sevenBtn = new javax.swing.JButton();
        eightBtn = new javax.swing.JButton();
        nineBtn = new javax.swing.JButton();
        fourBtn = new javax.swing.JButton();
        fiveBtn = new javax.swing.JButton();
        sixBtn = new javax.swing.JButton();
        oneBtn = new javax.swing.JButton();
        twoBtn = new javax.swing.JButton();
        threeBtn = new javax.swing.JButton();
        clearBtn = new javax.swing.JButton();
        zeroBtn = new javax.swing.JButton();
        backBtn = new javax.swing.JButton();
        inBtn = new javax.swing.JButton();
        outBtn = new javax.swing.JButton();
        codePanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        code = new javax.swing.JPasswordField();
        typesPanel = new javax.swing.JPanel();
        payTypesListbox = new javax.swing.JList();
        namePanel = new javax.swing.JPanel();
        name = new javax.swing.JTextField();

        // Closing the window ends the process, and the frame stays above other windows.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 24));
        mainPanel.setBackground(new java.awt.Color(192, 255, 192));
        mainPanel.setAutoscrolls(true);
        // Preferred sizes here and below are what pack at the end uses to size the frame.
        mainPanel.setPreferredSize(new java.awt.Dimension(750, 640));
        timeNow.setBackground(new java.awt.Color(192, 255, 192));
        timeNow.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 36));
        timeNow.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        timeNow.setText("Time now");
        timeNow.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        timeNow.setOpaque(true);
        timeNow.setPreferredSize(new java.awt.Dimension(600, 45));
        mainPanel.add(timeNow);

        keyPanel.setBackground(new java.awt.Color(192, 255, 192));
        keyPanel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 18));
        keyPanel.setPreferredSize(new java.awt.Dimension(750, 580));
        keyPanel.setLayout(new java.awt.GridBagLayout());

        padPanel.setBackground(new java.awt.Color(192, 255, 192));
        padPanel.setPreferredSize(new java.awt.Dimension(270, 480));
        padPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 6));

        sevenBtn.setBackground(new java.awt.Color(255, 255, 255));
        sevenBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        sevenBtn.setText("7");
        sevenBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        sevenBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        // Digits are appended through mouseClicked handlers only. The paired action handlers are
        // empty, so activating a digit button from the keyboard adds no digit.
        sevenBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                sevenBtnMouseClicked(evt);
            }
        });

        padPanel.add(sevenBtn);

        eightBtn.setBackground(new java.awt.Color(255, 255, 255));
        eightBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        eightBtn.setText("8");
        eightBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        eightBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        eightBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eightBtnMouseClicked(evt);
            }
        });

        eightBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eightBtnActionPerformed(evt);
            }
        });

        padPanel.add(eightBtn);

        nineBtn.setBackground(new java.awt.Color(255, 255, 255));
        nineBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        nineBtn.setText("9");
        nineBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        nineBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        nineBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nineBtnMouseClicked(evt);
            }
        });

        nineBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nineBtnActionPerformed(evt);
            }
        });

        padPanel.add(nineBtn);

        fourBtn.setBackground(new java.awt.Color(255, 255, 255));
        fourBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        fourBtn.setText("4");
        fourBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        fourBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        fourBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                fourBtnMouseClicked(evt);
            }
        });

        fourBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fourBtnActionPerformed(evt);
            }
        });

        padPanel.add(fourBtn);

        fiveBtn.setBackground(new java.awt.Color(255, 255, 255));
        fiveBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        fiveBtn.setText("5");
        fiveBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        fiveBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        fiveBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                fiveBtnMouseClicked(evt);
            }
        });

        fiveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fiveBtnActionPerformed(evt);
            }
        });

        padPanel.add(fiveBtn);

        sixBtn.setBackground(new java.awt.Color(255, 255, 255));
        sixBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        sixBtn.setText("6");
        sixBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        sixBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        sixBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                sixBtnMouseClicked(evt);
            }
        });

        sixBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sixBtnActionPerformed(evt);
            }
        });

        padPanel.add(sixBtn);

        oneBtn.setBackground(new java.awt.Color(255, 255, 255));
        oneBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        oneBtn.setText("1");
        oneBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        oneBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        oneBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                oneBtnMouseClicked(evt);
            }
        });

        oneBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oneBtnActionPerformed(evt);
            }
        });

        padPanel.add(oneBtn);

        twoBtn.setBackground(new java.awt.Color(255, 255, 255));
        twoBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        twoBtn.setText("2");
        twoBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        twoBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        twoBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                twoBtnMouseClicked(evt);
            }
        });

        twoBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                twoBtnActionPerformed(evt);
            }
        });

        padPanel.add(twoBtn);

        threeBtn.setBackground(new java.awt.Color(255, 255, 255));
        threeBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        threeBtn.setText("3");
        threeBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        threeBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        threeBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                threeBtnMouseClicked(evt);
            }
        });

        threeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                threeBtnActionPerformed(evt);
            }
        });

        padPanel.add(threeBtn);

        clearBtn.setBackground(new java.awt.Color(255, 255, 255));
        clearBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
        clearBtn.setText("clear");
        clearBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        clearBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        clearBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                clearBtnMouseClicked(evt);
            }
        });

        clearBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearBtnActionPerformed(evt);
            }
        });

        padPanel.add(clearBtn);

        zeroBtn.setBackground(new java.awt.Color(255, 255, 255));
        zeroBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 48));
        zeroBtn.setText("0");
        zeroBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        zeroBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        zeroBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                zeroBtnMouseClicked(evt);
            }
        });

        zeroBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zeroBtnActionPerformed(evt);
            }
        });

        padPanel.add(zeroBtn);

        backBtn.setBackground(new java.awt.Color(255, 255, 255));
        backBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
        backBtn.setText("back");
        backBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        backBtn.setPreferredSize(new java.awt.Dimension(80, 80));
        backBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                backBtnMouseClicked(evt);
            }
        });

        backBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backBtnActionPerformed(evt);
            }
        });

        padPanel.add(backBtn);

        inBtn.setBackground(new java.awt.Color(255, 255, 255));
        inBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 36));
        inBtn.setText("In");
        inBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        // Tab from In goes to Out.
        inBtn.setNextFocusableComponent(outBtn);
        inBtn.setPreferredSize(new java.awt.Dimension(123, 123));
        inBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                inBtnMouseClicked(evt);
            }
        });

        inBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inBtnActionPerformed(evt);
            }
        });

        // When focus arrives, for example after Enter in the code field, the employee is looked up
        // so the name shows before In is pressed.
        inBtn.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                inBtnFocusGained(evt);
            }
        });

        padPanel.add(inBtn);

        outBtn.setBackground(new java.awt.Color(255, 255, 255));
        outBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 36));
        outBtn.setText("Out");
        outBtn.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);
        outBtn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
        outBtn.setPreferredSize(new java.awt.Dimension(123, 123));
        outBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                outBtnMouseClicked(evt);
            }
        });

        outBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outBtnActionPerformed(evt);
            }
        });

        outBtn.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outBtnFocusGained(evt);
            }
        });

        padPanel.add(outBtn);

        // The keypad sits in column 2 of row 2 and spans two rows, anchored top right, and its
        // weights give it the spare space.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 5, 5);
        keyPanel.add(padPanel, gridBagConstraints1);

        codePanel.setBackground(new java.awt.Color(192, 255, 192));
        jLabel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 18));
        jLabel1.setText("Enter or scan employee code");
        codePanel.add(jLabel1);

        code.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 18));
        // Codes echo as asterisks; findEmployee still reads and rewrites the plain text.
        code.setEchoChar('*');
        code.setPreferredSize(new java.awt.Dimension(250, 28));
        // Both key events are handled: keyPressed sees key codes, and keyTyped sees characters
        // such as Enter.
        code.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                codeKeyPressed(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt) {
                codeKeyTyped(evt);
            }
        });

        codePanel.add(code);

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The code row spans five columns across the top of the key panel.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;

        keyPanel.add(codePanel, gridBagConstraints);

        typesPanel.setBackground(new java.awt.Color(0, 204, 0));
        typesPanel.setPreferredSize(new java.awt.Dimension(450, 485));
        // Gaining focus here repeats the employee lookup while notPosted is true.
        typesPanel.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                typesPanelFocusGained(evt);
            }
        });

        typesPanel.setLayout(new java.awt.BorderLayout());

        payTypesListbox.setBackground(new java.awt.Color(192, 255, 192));
        payTypesListbox.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 18));
        payTypesListbox.setForeground(new java.awt.Color(255, 255, 255));
        // HORIZONTAL_WRAP fills cells left to right and then wraps to the next row.
        payTypesListbox.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        // Tab from the list goes to the In button.
        payTypesListbox.setNextFocusableComponent(inBtn);
        payTypesListbox.setVisibleRowCount(7);
        // Each selection change goes to payTypesListboxValueChanged, which can post at once.
        payTypesListbox.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                payTypesListboxValueChanged(evt);
            }
        });

        typesPanel.add(payTypesListbox, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The pay type list sits in row 2 beside the keypad, two columns wide.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 5, 10);
        keyPanel.add(typesPanel, gridBagConstraints);

        namePanel.setBackground(new java.awt.Color(102, 153, 255));
        namePanel.setPreferredSize(new java.awt.Dimension(400, 40));
        namePanel.setLayout(new java.awt.BorderLayout());

        name.setBackground(new java.awt.Color(192, 255, 192));
        name.setFont(new java.awt.Font("Arial", java.awt.Font.ITALIC, 24));
        name.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        name.setBorder(null);
        name.setMargin(new java.awt.Insets(1, 5, 1, 5));
        namePanel.add(name, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The name row spans five columns under the code row.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;

        keyPanel.add(namePanel, gridBagConstraints);

        mainPanel.add(keyPanel);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes before the constructor centers it.
        pack();
    }

    /**
     * Opens the configuration dialog for Ctrl+Alt with the character S, or Shift+Alt with the
     * character C. A typed Enter, delivered as '\n', moves focus to In, which fires
     * inBtnFocusGained and so looks the employee up.
     */
    private void codeKeyTyped(java.awt.event.KeyEvent evt) {
        boolean shift = evt.isShiftDown();
        boolean alt = evt.isAltDown();
        boolean control = evt.isControlDown();
        char thisCode = evt.getKeyChar();

        if (control && alt && thisCode == 'S') {
            showConfiguration();
        }
        if (shift && alt && thisCode == 'C') {
            showConfiguration();
        }
        if (thisCode == '\n') {
            inBtn.requestFocus();
        }
    }

    private void outBtnFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Acts once the selection settles: it stores the chosen PayType and posts at once with the
     * current in flag, which clockIn has set to true. A single click on an entry therefore clocks
     * the employee in. An index below zero posts nothing.
     */
    private void payTypesListboxValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            final int selected = payTypesListbox.getSelectedIndex();
            if (selected >= 0) {
                // The model holds only PayType objects added by loadEmployeePayTypes, so the cast
                // matches what was stored.
                selectedPayType = (PayType) model.getElementAt(selected);
                post();
            }
        }
    }

    private void outBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void inBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * While nothing is posted, each focus gain repeats the lookup; once post has run, notPosted is
     * false and the lookup is skipped.
     */
    private void inBtnFocusGained(java.awt.event.FocusEvent evt) {
        if (notPosted) {
            findEmployee();
        }
    }

    /**
     * Same lookup as the In button's focus handler, for focus on the pay type panel.
     */
    private void typesPanelFocusGained(java.awt.event.FocusEvent evt) {
        if (notPosted) {
            findEmployee();
        }
    }

    private void zeroBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void clearBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void threeBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void twoBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void oneBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void sixBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void fiveBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void fourBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void nineBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void eightBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

/**
 * Appends 7 and returns focus to the code field so typing or scanning continues there.
 */
private void sevenBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "7");
    code.requestFocus();
}

private void eightBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "8");
    code.requestFocus();
}

private void nineBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "9");
    code.requestFocus();
}

private void fourBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "4");
    code.requestFocus();
}

private void fiveBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "5");
    code.requestFocus();
}

private void sixBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "6");
    code.requestFocus();
}

private void oneBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "1");
    code.requestFocus();
}

private void twoBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "2");
    code.requestFocus();
}

private void threeBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "3");
    code.requestFocus();
}

/**
 * Resets the entry: empties the code field, the pay type list and the chosen pay type. The
 * selection listener posts only for an index of zero or more, so emptying the list posts nothing.
 */
private void clearBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText("");
    model.removeAllElements();
    selectedPayType = null;
    code.requestFocus();
}

private void zeroBtnMouseClicked(java.awt.event.MouseEvent evt) {
    code.setText(code.getText() + "0");
    code.requestFocus();
}

/**
 * Drops the last character; an empty field is left as it is.
 */
private void backBtnMouseClicked(java.awt.event.MouseEvent evt) {
    String text = code.getText();
    if (text.length() > 0) {
        code.setText(text.substring(0, text.length() - 1));
    }
    code.requestFocus();
}

/**
 * A click on In runs the whole clock-in path, lookup included.
 */
private void inBtnMouseClicked(java.awt.event.MouseEvent evt) {
    clockIn();
}

/**
 * A click on Out runs the lookup, the confirmation and, on Yes, the clock-out post.
 */
private void outBtnMouseClicked(java.awt.event.MouseEvent evt) {
    clockOut();
}

/**
 * Prints each key code to standard output and opens the configuration dialog on Ctrl+Alt+S,
 * matched here by key code rather than by typed character.
 */
private void codeKeyPressed(java.awt.event.KeyEvent evt) {
    boolean shift = evt.isShiftDown();
    boolean alt = evt.isAltDown();
    boolean control = evt.isControlDown();
    int thisCode = evt.getKeyCode();

    System.out.println(thisCode);

    if (control && alt && thisCode == KeyEvent.VK_S) {
        showConfiguration();
    }
}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Only a first argument equal to Quit, in any letter case, turns autoQuit on; any other or
        // extra argument leaves it off.
        final boolean autoQuit;
        if (args.length > 0 && args[0].compareToIgnoreCase("Quit") == 0) {
            autoQuit = true;
        } else {
            autoQuit = false;
        }
        // The frame is built, given its icon and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                TimeClockFrame timeclock = new TimeClockFrame(autoQuit);
                timeclock.setIcon();
                timeclock.setVisible(true);
            }
        });
    }

    // Variables declaration
    private javax.swing.JButton backBtn;
    private javax.swing.JButton clearBtn;
    /**
     * Password field holding the entered code; findEmployee reads it, parses it and writes the
     * parsed code back.
     */
    private javax.swing.JPasswordField code;
    private javax.swing.JPanel codePanel;
    private javax.swing.JButton eightBtn;
    private javax.swing.JButton fiveBtn;
    private javax.swing.JButton fourBtn;
    private javax.swing.JButton inBtn;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel keyPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextField name;
    private javax.swing.JPanel namePanel;
    private javax.swing.JButton nineBtn;
    private javax.swing.JButton oneBtn;
    private javax.swing.JButton outBtn;
    private javax.swing.JPanel padPanel;
    /**
     * List of the employee's allowed pay types, drawn by JTextAreaRenderer; selecting an entry
     * posts at once.
     */
    private javax.swing.JList payTypesListbox;
    private javax.swing.JButton sevenBtn;
    private javax.swing.JButton sixBtn;
    private javax.swing.JButton threeBtn;
    /**
     * Clock label at the top of the frame, written through setTimeText.
     */
    private javax.swing.JLabel timeNow;
    private javax.swing.JButton twoBtn;
    private javax.swing.JPanel typesPanel;
    private javax.swing.JButton zeroBtn;
    // End of variables declaration

}
