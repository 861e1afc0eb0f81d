package axs.util.jdbc;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

public class JdbcDriverLoader {
  
  /**
   * Loads the named driver class through this class's class loader and returns the driver
   * registered for the given URL. Drivers registered by this class loader are deregistered
   * again afterwards; the returned driver can still be used directly.
   */
  public static Driver loadDriver(String jdbcClassName, String JDBC_URL) throws SQLException {
    boolean weLoadedIt = false;
    try {
      ClassLoader thisCL = JdbcDriverLoader.class.getClassLoader();
      Class<?> driverClass = Class.forName(jdbcClassName, true, thisCL);
      ClassLoader driverCL = driverClass.getClassLoader();
      // A null loader means the bootstrap loader; excluding it keeps deregistration from ever
      // running on that basis, and drivers from other loaders are never counted as ours.
      weLoadedIt = (driverCL == thisCL && driverCL != null);
      // Its static initializer registers it only once: register it again.
      if (weLoadedIt && Driver.class.isAssignableFrom(driverClass))
        try { DriverManager.registerDriver((Driver) driverClass.getConstructor().newInstance()); } catch (ReflectiveOperationException ignored) {}
      return DriverManager.getDriver(JDBC_URL);
    } catch (ClassNotFoundException nf) {
      SQLException ss = new SQLException("Driver class not found", "08001");
      ss.initCause(nf);
      throw ss;
    } finally {
      // This runs even when getDriver throws, so a failed lookup leaves none of our drivers
      // registered.
      if (weLoadedIt) deregister();
    }
  }

  /**
   * Use jdbc drivers that use the java service provider loading method
   */
  public static Driver loadExistingDriver(String JDBC_URL) throws SQLException {
    // Nothing is registered or removed here; the driver must already be known to DriverManager.
    return DriverManager.getDriver(JDBC_URL);
  }

  // Removes every registered driver whose class was loaded by this class's class loader.
  private static void deregister() {
    ClassLoader thisCL = JdbcDriverLoader.class.getClassLoader();

    Enumeration<Driver> drivers = DriverManager.getDrivers();
    while (drivers.hasMoreElements()) {
      Driver d = drivers.nextElement();
      // This matches every driver defined by this loader, including ones registered elsewhere, not
      // just the one loaded above.
      if (d.getClass().getClassLoader() == thisCL) {
        try { DriverManager.deregisterDriver(d); } catch (SQLException ignored) {}
      }
    }
  }
}
