/*
 * Connects to the URL given as the last argument, using a driver loaded by class name or an
 * existing one, then prints the driver class and product name.
 */
import axs.util.jdbc.JdbcDriverLoader;
import java.util.Properties;

/** Usage: Example [driverClass] url */
public class Example {
  public static void main(String[] args) throws Exception {
    String url = args[args.length - 1];
    var driver = args.length > 1
        ? JdbcDriverLoader.loadDriver(args[0], url)
        : JdbcDriverLoader.loadExistingDriver(url);
    try (var c = driver.connect(url, new Properties())) {
      System.out.println(driver.getClass().getName() + " " + c.getMetaData().getDatabaseProductName());
    }
  }
}
