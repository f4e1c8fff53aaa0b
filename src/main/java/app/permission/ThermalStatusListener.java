/*
 * Forwards each thermal status change reported by PowerManager straight to native code through
 * JNIBridge; the constructor keeps nothing from its argument.
 */
package app.permission;

import android.os.PowerManager;

import com.solsatra.android.GloftBEHP.MainActivity;
import com.solsatra.android.GloftBEHP.PackageUtils.JNIBridge;

public class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener
{
  public ThermalStatusListener(MainActivity activity) { }

  @Override
  public void onThermalStatusChanged(int status)
  {
    JNIBridge.NativeOnThermalStatusChanged(status);
  }
}
