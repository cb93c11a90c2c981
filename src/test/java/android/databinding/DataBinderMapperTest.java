/*
 * Checks under Robolectric that every layout the DataBinderMapper resolves by its
 * "layout/<name>_0" tag yields the same binding class from the mapper as from
 * DataBindingUtil.inflate. Each layout's failure is collected rather than stopping the loop, and
 * all are reported together at the end.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.selmerio.yanxi.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void everyMappedLayoutInflatesIntoTheBindingTheMapperNames() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());
        DataBinderMapper mapper = new DataBinderMapper();
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            // Skips layouts whose tag the mapper does not resolve to this very id, so only mapped
            // layouts are checked.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != id) continue;
            try {
                ViewDataBinding named = mapper.getDataBinder(null, inflater.inflate(id, null, false), id);
                if (named == null) continue; // tag listed, layout inflated without a binding
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                assertEquals(named.getClass(), binding.getClass());
                assertTrue(binding.getRoot() != null);
                bound++;
            } catch (Throwable t) {
                // Any throwable, assertion errors included, is recorded with the layout's field
                // name so one bad layout doesn't hide the others.
                failures.add(field.getName() + ": " + t);
            }
        }
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
        // Requires more than 200 bound layouts, so a mapper that resolves almost no tags fails
        // even with an empty failure list.
        assertTrue("bound " + bound, bound > 200);
    }
}
