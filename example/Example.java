import axs.util.jdbc.JdbcDriverLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

/** Usage: Example [driverClass] url */
public class Example {
  public static void main(String[] args) throws Exception {
    String url = args[args.length - 1];
    Driver driver = args.length > 1
        ? JdbcDriverLoader.loadDriver(args[0], url)
        : JdbcDriverLoader.loadExistingDriver(url);
    try (Connection c = driver.connect(url, new Properties())) {
      System.out.println(driver.getClass().getName());
      System.out.println(c.getMetaData().getDatabaseProductName());
    }
  }
}
