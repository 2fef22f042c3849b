/*
 * Stand-in for the JDBC-ODBC bridge, which Java dropped after Java 7, and the Microsoft Access
 * ODBC driver behind it. It takes the program's "jdbc:odbc:...;DBQ=<path>" URLs and opens the
 * .mdb file named by DBQ through UCanAccess, a pure-Java Access driver.
 */
package sun.jdbc.odbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import net.ucanaccess.jdbc.UcanaccessDriver;

public class JdbcOdbcDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:odbc:");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        int dbq = url.indexOf("DBQ=");
        if (dbq < 0) {
            throw new SQLException("No DBQ in " + url);
        }
        int end = url.indexOf(';', dbq);
        // Only DBQ is read, up to the next ';' or the end; this class ignores the URL's other
        // attributes, whereas the real bridge handed the whole string to ODBC.
        String path = url.substring(dbq + 4, end < 0 ? url.length() : end);
        Connection access = new UcanaccessDriver().connect("jdbc:ucanaccess://" + path, info);
        // Access sorts Null below every value, so it comes last in DESC order; so must HSQLDB.
        try (Statement settings = access.createStatement()) {
            settings.execute("SET DATABASE SQL NULLS ORDER FALSE");
        }
        // The Access driver read "Name" as a column name, UCanAccess reads it as a string, so the
        // SQL of prepared statements gets Access's bracketed form [Name] instead.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[] {Connection.class}, (proxy, method, args) -> {
            if (method.getName().equals("prepareStatement")) {
                args[0] = ((String) args[0]).replaceAll("\"([^\"]*)\"", "[$1]");
            }
            try {
                return method.invoke(access, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
