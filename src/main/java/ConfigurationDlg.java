/*
 * Settings dialog that lets the user choose a database file path, hands it to the owning
 * TimeClockFrame and stores it in a small config file. Browse fills the text field from a file
 * chooser that lists only folders and .mdb files. Save calls saveConfig, which passes the field's
 * text to the frame, writes it to TcConfig.cfg in the working directory and closes the dialog. The
 * parent passed to the constructor must be a TimeClockFrame.
 */
import java.awt.Rectangle;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ConfigurationDlg extends javax.swing.JDialog {
    
    TimeClockFrame timeClock = null;

    /** Creates new form Configuration */
    public ConfigurationDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // The cast throws ClassCastException for any other Frame type; it runs after
        // initComponents, so the widgets already exist when it fails.
        this.timeClock=(TimeClockFrame)parent;
        
        Rectangle parentBounds = parent.getBounds();
        // Places the dialog 10 pixels right of and 50 pixels below the parent's corner, keeping
        // the packed size; a parent at (100, 200) puts the dialog at (110, 250).
        setBounds(parentBounds.x + 10, parentBounds.y + 50, getWidth(), getHeight());        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        browseDatabaseBtn = new javax.swing.JButton();
        databasePath = new javax.swing.JTextField();
        saveBtn = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 25, 25));

        browseDatabaseBtn.setText("Browse Database Path");
        browseDatabaseBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseDatabaseBtnActionPerformed(evt);
            }
        });
        jPanel1.add(browseDatabaseBtn);

        databasePath.setText("jTextField1");
        // The fixed preferred width of 400 leaves room for long paths; pack sizes the dialog
        // around this field, both buttons and the 25-pixel flow gaps.
        databasePath.setPreferredSize(new java.awt.Dimension(400, 25));
        jPanel1.add(databasePath);

        saveBtn.setText("Save");
        saveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });
        jPanel1.add(saveBtn);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void browseDatabaseBtnActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        
        //Launch file chooser.
        String currentFolderName = databasePath.getText();

        DataFileFilter filter=new DataFileFilter();
        chooser.setFileFilter(filter);

        // The field's current text sets the starting folder; if it names a file rather than a
        // folder, the chooser opens in that file's parent.
        File currentFolder = new File(currentFolderName);
        chooser.setCurrentDirectory(currentFolder);

        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setApproveButtonText("Select");
        chooser.setDialogTitle("Select database file");
        
        int returnVal = chooser.showOpenDialog(this);

        String filename = "";
        // Cancel or an error leaves the field unchanged; only an approved selection replaces it
        // with the absolute path.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File choice = chooser.getSelectedFile();
            filename = choice.getAbsolutePath();
            databasePath.setText(filename);
        }
        
    }

    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt) {
        saveConfig();


    
    }

    public void setPath(String path)
    {
        databasePath.setText(path);
    }
    
    public void saveConfig()
    {
        // The frame gets the path before the file is written, so if writing fails the frame still
        // holds the new path.
        timeClock.setConfiguration(databasePath.getText());

        //Also, create .cfg file.
        String userDir = System.getProperty("user.dir");
        // The file name is fixed and sits in the process's working directory; each save overwrites
        // the previous file with a single line.
        String configPath = userDir + File.separator + "TcConfig.cfg";
        try{
            PrintWriter configFile = new PrintWriter(configPath);
            String xml = "<DatabasePath>" + databasePath.getText() + "</DatabasePath>\r\n";

            configFile.write(xml);
            configFile.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A failure is printed and also passed to the frame; the dialog still closes below.
            timeClock.handleException(e);
        }
        dispose();
    }
    
    /*
    *Creates an instance of file filter and sets a common description.
    */

    class DataFileFilter extends FileFilter
    {   
        public DataFileFilter()
        {
            super();
        }

        public boolean accept(File f)
        {
            if (f.isDirectory())
            {
                return true;
            }
            String path=f.getAbsolutePath();
            // The suffix test is case-sensitive, so a name ending in .MDB is not listed.
            if (path.endsWith(".mdb"))
                return true;
            return false;
        }

        public String getDescription()
        {
            return "database files (.mdb) ";
        }
    }


    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ConfigurationDlg(new TimeClockFrame(false), true).setVisible(true);
            }
        });
    }

    private javax.swing.JButton browseDatabaseBtn;
    private javax.swing.JTextField databasePath;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton saveBtn;

}
