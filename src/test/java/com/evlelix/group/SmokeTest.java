package com.evlelix.group;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    public static class A extends AppCompatActivity {
        @Override protected void onCreate(android.os.Bundle b) { setTheme(R.style.AppTheme); super.onCreate(b); TextView t = new TextView(this); t.setText(R.string.app_name); setContentView(t); }
    }
    @Test public void starts() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        assertEquals("DMGroup", a.getString(R.string.app_name));
    }
}
