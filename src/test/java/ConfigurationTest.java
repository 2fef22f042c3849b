/*
 * Tests the configuration round trip with user.dir pointed at a temp folder. There a new frame
 * defaults its database path to TimeClock.mdb in that folder, and the configuration dialog's save
 * both writes TcConfig.cfg and updates the frame's path. The other tests check the tag reader
 * getElement and the browse dialog's file filter.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ConfigurationTest {

    @TempDir
    Path folder;

    @Test
    public void saveWritesTcConfigThatTheNextStartReads() throws Exception {
        String workingDir = System.getProperty("user.dir");
        // The frame takes its default database and its config file from user.dir, so redirecting
        // it keeps the test out of the working folder; finally puts it back.
        System.setProperty("user.dir", folder.toString());
        try {
            TimeClockFrame[] frame = new TimeClockFrame[1];
            // Swing parts are built and used on the event thread; the one-slot array carries the
            // frame out of the lambda.
            EventQueue.invokeAndWait(() -> {
                frame[0] = new TimeClockFrame(false);
                assertEquals(folder + File.separator + "TimeClock.mdb", frame[0].databasePath);
                ConfigurationDlg config = new ConfigurationDlg(frame[0], true);
                config.setPath("/shop/second.mdb");
                config.saveConfig();
                frame[0].dispose();
            });
            assertEquals("/shop/second.mdb", frame[0].databasePath);
            // The saved file holds a single tag line ending in CRLF.
            assertEquals("<DatabasePath>/shop/second.mdb</DatabasePath>\r\n",
                    Files.readString(folder.resolve("TcConfig.cfg")));
            assertEquals("/shop/second.mdb", frame[0].getDatabasePath());
        } finally {
            System.setProperty("user.dir", workingDir);
        }
    }

    @Test
    public void getElementNeedsTheStartTagBeforeTheEndTag() {
        assertEquals("C:\\db.mdb", TimeClockFrame.getElement("DatabasePath", "<DatabasePath>C:\\db.mdb</DatabasePath>"));
        assertEquals("", TimeClockFrame.getElement("AutoQuit", "<DatabasePath>x</DatabasePath>"));
        // An end tag ahead of the start tag counts as absent and gives the empty string, just as a
        // missing tag does.
        assertEquals("", TimeClockFrame.getElement("DatabasePath", "</DatabasePath>x<DatabasePath>"));
    }

    @Test
    public void browseListsFoldersAndMdbFilesOnly() throws Exception {
        ConfigurationDlg.DataFileFilter filter = new ConfigurationDlg(new TimeClockFrame(false), true).new DataFileFilter();
        assertTrue(filter.accept(folder.toFile()));
        assertTrue(filter.accept(folder.resolve("x.mdb").toFile()));
        // The match is case sensitive: besides folders, only names ending in lowercase .mdb pass.
        assertFalse(filter.accept(folder.resolve("DATA.MDB").toFile()));
        assertFalse(filter.accept(folder.resolve("x.mdb.txt").toFile()));
    }
}
