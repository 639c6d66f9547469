package paw.bd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import paw.debug.Debug;

/**
 * Connections come from the JNDI pool when it was found at class load, otherwise from
 * DriverManager.
 */
public class ConnectionManager {

    private static DataSource ds;

    static {
        // The driver is loaded before the lookup. If it cannot be loaded, the lookup is skipped
        // and ds stays null. A failed lookup also leaves ds null.
        try {
            Class.forName(ConstantesConexion.DRIVERCLASS);
            ds = getDataSourceDeEntorno();
        } catch (NamingException ex) {
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, ex.getMessage());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, "No se ha podido cargar el driver JDBC " + ConstantesConexion.DRIVERCLASS, ex.getMessage());
        }
    }

    private static DataSource getDataSourceDeEntorno() throws NamingException {
        InitialContext context = new InitialContext();
        return (DataSource) context.lookup("java:comp/env/" + ConstantesConexion.DS);
    }

    public static Connection getConnection() throws SQLException {

        Connection con = null;

        if (ds == null) {       // No se ha cargado el pool de conexion --> devuelvo una conexión normal
            // Up to 5 attempts with no pause between them. The SQLException from the fifth failure
            // goes to the caller.
            int intentos = 0;
            while (true) {
                try {
                    con = DriverManager.getConnection(ConstantesConexion.URL, ConstantesConexion.USER, ConstantesConexion.PWD);
                    break;
                } catch (SQLException se) {
                    se.printStackTrace();
                    intentos++;
                    if (intentos == 5) {
                        throw se;
                    }
                }
            }
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.WARNING, "Devolviendo conexion normal, no del pool");

        } else {
            con = ds.getConnection();
        }
        return con;
    }

    public static void returnConnection(Connection con) throws SQLException {
        // A null connection is ignored.
        if (con != null) {
            con.close();                    // Ayudita: si la conexión no es del pool, es normal, ésta hace el close de verdad y no estorba

        }
    }

    /**
     * The caller owns the statement and releases it with closeStatement, which also closes the
     * connection behind it.
     */
    public static Statement getStatement() throws SQLException {
        Connection con = getConnection();
        Debug.check(con, "No se ha podido obtener una conexion a la BD " + ConstantesConexion.URL);
        try {
            return con.createStatement();
        } catch (SQLException ex) {
            returnConnection(con);      // Sin statement nadie cerraria la conexion
            throw ex;
        }

    }

    public static void closeStatement(Statement stmt) throws SQLException {
        Debug.prec(stmt, "Me has pasado un statement null");
        // The connection is read before closing the statement, because JDBC forbids getConnection
        // on a closed statement.
        Connection con = stmt.getConnection();
        stmt.close();
        con.close();                    // Ayudita: si la conexión no es del pool, es normal, ésta hace el close de verdad y no estorba
    }
}
