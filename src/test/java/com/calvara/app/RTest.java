/*
 * Robolectric tests on SDK 33 that check the generated R class against the app's packaged
 * resources and manifest. The first test walks every nested R type by reflection, checks that each
 * id resolves back to its own type and name, and loads it with a loader chosen by type. The second
 * test checks the application's theme, icon and label, then resolves colorPrimary through that
 * theme.
 */
package com.calvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdOfRLoadsItsResourceUnderItsOwnName() throws Exception {
    Resources resources = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so a null receiver is enough.
        int id = field.getInt(null);
        assertEquals(typeName + "/" + field.getName(),
            resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id).replace('.', '_'));
        switch (typeName) {
          case "string": assertNotNull(resources.getString(id)); break;
          // These loaders pass simply by not throwing on a missing id.
          case "color": resources.getColor(id, null); break;
          case "integer": resources.getInteger(id); break;
          case "drawable": case "mipmap": assertNotNull(resources.getDrawable(id, null)); break;
          case "raw": resources.openRawResource(id).close(); break;
          case "style": resources.newTheme().applyStyle(id, true); break;
          // A new resource type in R fails here until a loader case is added.
          default: fail("no loader for " + typeName);
        }
      }
    }
  }

  @Test
  public void hostStartsTheAppWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(app.getString(R.string.app_name),
        info.loadLabel(app.getPackageManager()).toString());
    Resources.Theme theme = app.getResources().newTheme();
    theme.applyStyle(info.theme, true);
    // A one-attribute array puts colorPrimary at index 0. If it is unresolved, the default 0 comes
    // back.
    TypedArray colors = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(app.getColor(R.color.colorPrimary), colors.getColor(0, 0));
    colors.recycle();
  }
}
