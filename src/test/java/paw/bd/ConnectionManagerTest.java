/*
 * Tests ConnectionManager against a live PostgreSQL database reached through DriverManager. They
 * cover getting and returning connections, closing statements, and the retry loop when the server
 * refuses connections.
 */
package paw.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

import ric.debug.PreconditionException;

/** Sin pool JNDI: las conexiones salen de DriverManager. */
public class ConnectionManagerTest {

    @Test
    public void getConnectionConectaConDriverManager() throws SQLException {
        Connection con = ConnectionManager.getConnection();
        ResultSet rs = con.createStatement().executeQuery("SELECT current_user, current_database()");
        rs.next();
        // Both values must match USER and the database in URL from ConstantesConexion.
        assertEquals("paw paw", rs.getString(1) + " " + rs.getString(2));
        ConnectionManager.returnConnection(con);
        assertTrue(con.isClosed());
        // Returning null must not throw.
        ConnectionManager.returnConnection(null);
    }

    @Test
    public void closeStatementCierraStatementYConexion() throws SQLException {
        Statement stmt = ConnectionManager.getStatement();
        ResultSet rs = stmt.executeQuery("SELECT 1 + 1");
        rs.next();
        assertEquals(2, rs.getInt(1));
        Connection con = stmt.getConnection();
        ConnectionManager.closeStatement(stmt);
        // Closing the statement must also close the connection it came from.
        assertTrue(stmt.isClosed() && con.isClosed());
        assertThrows(PreconditionException.class, () -> ConnectionManager.closeStatement(null));
    }

    @Test
    public void getConnectionLanzaTrasCincoIntentos() throws SQLException {
        // This connection is opened before the limit is set to 0, so it stays usable to restore
        // the limit afterwards.
        Connection retenida = ConnectionManager.getConnection();
        Statement stmt = retenida.createStatement();
        PrintStream err = System.err;
        ByteArrayOutputStream trazas = new ByteArrayOutputStream();
        // With a limit of 0, new connections to the database are refused, so every attempt made by
        // getConnection fails.
        stmt.execute("ALTER DATABASE paw CONNECTION LIMIT 0");
        try {
            // Standard error is captured to count the stack trace printed by each failed attempt.
            // The finally block restores it even if the assertion fails.
            System.setErr(new PrintStream(trazas, true));
            assertThrows(SQLException.class, ConnectionManager::getConnection);
        } finally {
            System.setErr(err);
            // A limit of -1 removes the limit again, so later tests can connect.
            stmt.execute("ALTER DATABASE paw CONNECTION LIMIT -1");
            retenida.close();
        }
        // Cada intento fallido escribe su traza
        assertEquals(5, trazas.toString().split("PSQLException: ").length - 1);
    }
}
