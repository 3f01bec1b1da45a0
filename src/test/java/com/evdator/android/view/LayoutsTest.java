package com.evdator.android.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evdator.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every layout of the app inflates with the app's theme, and every data-binding layout binds through the
 * DataBinderMapper to a binding class (its tags and view counts match that class).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingLayoutBinds() throws Exception {
        Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // the app's own layouts (the test runs in app/)
        for (String file : new File("../src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            try {
                View view = inflater.inflate(id, new FrameLayout(context), false);
                Object tag = view.getTag();
                if (tag instanceof String && ((String) tag).startsWith("layout/")
                        && DataBindingUtil.inflate(inflater, id, new FrameLayout(context), false) == null) {
                    failures.add(name + ": no binding");
                }
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
