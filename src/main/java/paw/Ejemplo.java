/*
 * Reads one SQL query from the command line, runs it through a Statement from ConnectionManager
 * and prints the whole result set to standard output. The statement is closed in a finally block,
 * so it is released even when the query or the reads fail.
 */
package paw;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import paw.bd.ConnectionManager;
import paw.debug.Debug;

/**
 * Ejemplo: ejecuta la consulta SQL que recibe y escribe cada fila en una linea, con sus columnas
 * separadas por tabuladores.
 */
public class Ejemplo {

    public static void main(String[] args) throws SQLException {
        // The ternary passes null when there is no argument, so a missing argument fails this
        // precondition with the usage text instead of an ArrayIndexOutOfBoundsException at
        // args[0]. A blank query also fails here.
        Debug.prec(args.length > 0 ? args[0] : null, "Uso: paw.Ejemplo \"consulta SQL\"");
        Statement stmt = ConnectionManager.getStatement();
        try {
            ResultSet rs = stmt.executeQuery(args[0]);
            // The column count is read once from the metadata and reused for every row.
            int columnas = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder fila = new StringBuilder();
                for (int i = 1; i <= columnas; i++) {
                    // JDBC columns start at 1. A SQL NULL gives a null String, which StringBuilder
                    // prints as "null".
                    fila.append(i > 1 ? "\t" : "").append(rs.getString(i));
                }
                System.out.println(fila);
            }
        } finally {
            // closeStatement also closes the statement's connection, as ConnectionManagerTest
            // shows.
            ConnectionManager.closeStatement(stmt);
        }
    }
}
