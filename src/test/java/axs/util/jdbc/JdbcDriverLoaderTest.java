/*
 * Tests JdbcDriverLoader on an in-memory H2 URL: a repeated named load still connects but leaves
 * no driver for the URL in DriverManager, a service-provided driver is found, and an unknown class
 * fails with SQLState 08001.
 */
package axs.util.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import org.junit.Test;

public class JdbcDriverLoaderTest {
  static final String URL = "jdbc:h2:mem:test";

  @Test
  public void loadDriverDeregistersAndStillConnects() throws Exception {
    JdbcDriverLoader.loadDriver("org.h2.Driver", URL);
    Driver d = JdbcDriverLoader.loadDriver("org.h2.Driver", URL); // again
    try (Connection c = d.connect(URL, new Properties())) {
      assertTrue(c.isValid(1));
    }
    try {
      // An SQLException here means no registered driver accepts the URL.
      DriverManager.getDriver(URL);
      fail("driver still registered");
    } catch (SQLException expected) {
    } finally {
      // Registers the driver again so that DriverManager can resolve the URL for tests that run
      // afterwards.
      DriverManager.registerDriver(d);
    }
  }

  @Test
  public void loadExistingDriverFindsServiceProvider() throws Exception {
    assertEquals("org.h2.Driver", JdbcDriverLoader.loadExistingDriver(URL).getClass().getName());
  }

  @Test
  public void unknownClassGives08001() {
    try {
      JdbcDriverLoader.loadDriver("no.such.Driver", URL);
      fail();
    } catch (SQLException e) {
      assertEquals("08001", e.getSQLState());
      assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
  }
}
