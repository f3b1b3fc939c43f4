/*
 * Writes a string, an int and a boolean through ConfigManager and two settings through
 * SettingConfig, drops the in-memory preference cache, and reads all five back through the same
 * singletons. A pass shows the values reached the preference files rather than only memory.
 */
package com.telnonix.english.cet4.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telnonix.english.cet4.setting.SettingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void storedSettingsSurviveARestart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.Instance(app).putString("phone", "13812345678");
        ConfigManager.Instance(app).putInt("exerciseMode", 2);
        ConfigManager.Instance(app).putBoolean("keepScreenLit", true);
        SettingConfig.Instance(app).setVip(1);
        SettingConfig.Instance(app).setAutoNextTitle(true);

        // a new process: no preference file is held in memory any more, each is read again from disk
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);

        assertEquals("13812345678", ConfigManager.Instance(app).loadString("phone"));
        assertEquals(2, ConfigManager.Instance(app).loadInt("exerciseMode"));
        assertTrue(ConfigManager.Instance(app).loadBoolean("keepScreenLit"));
        // isVip returns the int that setVip stored, so 1 comes back as 1.
        assertEquals(1, SettingConfig.Instance(app).isVip());
        assertTrue(SettingConfig.Instance(app).isAutoNextTitle());
    }
}
