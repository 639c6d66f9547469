/*
 * Checks that ConnectionManager takes connections from a Tomcat JDBC pool bound in JNDI instead of
 * opening them with DriverManager. The pool uses the ConstantesConexion settings and is registered
 * once, before any test runs.
 */
package paw.bd;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/** Con el pool de Tomcat en java:comp/env/jdbc/paw antes de cargar ConnectionManager. */
public class ConnectionManagerPoolTest {

    private static final DataSource pool = new DataSource();

    @BeforeClass
    public static void registrarPool() throws NamingException {
        // These two properties let new InitialContext() use Tomcat's in-memory java: naming
        // context outside a container.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
        pool.setDriverClassName(ConstantesConexion.DRIVERCLASS);
        pool.setUrl(ConstantesConexion.URL);
        pool.setUsername(ConstantesConexion.USER);
        pool.setPassword(ConstantesConexion.PWD);
        InitialContext ctx = new InitialContext();
        // Each parent subcontext must exist before the nested name can be bound, so they are
        // created in this order.
        ctx.createSubcontext("java:comp");
        ctx.createSubcontext("java:comp/env");
        ctx.createSubcontext("java:comp/env/jdbc");
        ctx.bind("java:comp/env/" + ConstantesConexion.DS, pool);
    }

    @Test
    public void getConnectionUsaElPool() throws SQLException {
        Connection con = ConnectionManager.getConnection();
        // getActive counts borrowed connections. A count of 1 shows that the connection came from
        // this pool.
        assertEquals(1, pool.getActive());
        ConnectionManager.returnConnection(con);
        // After returnConnection, the count drops back to 0, so the connection went back to the
        // pool.
        assertEquals(0, pool.getActive());
    }
}
