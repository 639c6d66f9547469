/*
 * Fixed PostgreSQL settings that ConnectionManager uses. The tests expect the user and the
 * database both to be named paw.
 */
package paw.bd;

/**
 * Datos de conexion que usa ConnectionManager: el driver, la BD para DriverManager y el nombre
 * del pool JNDI (java:comp/env/ + DS).
 */
public class ConstantesConexion {

    public static final String DRIVERCLASS = "org.postgresql.Driver";
    public static final String URL = "jdbc:postgresql://localhost:5432/paw";
    public static final String USER = "paw";
    public static final String PWD = "paw";
    /**
     * DS is relative: the pool test binds the pool under "java:comp/env/" followed by this value.
     */
    public static final String DS = "jdbc/paw";
}
