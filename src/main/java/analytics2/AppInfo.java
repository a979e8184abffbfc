/*
 * Exposes an app's version name and numeric version code.
 */
package analytics2;

public interface AppInfo {

  String getVersionName();
  int getVersionCode();


}
