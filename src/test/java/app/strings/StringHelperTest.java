/*
 * A Robolectric test of StringHelper.appendViewString on a recycler view with a layout manager but
 * no adapter. The expected text adds a space, the view, "adapter:null", the layout and the context
 * after the builder's existing text.
 */
package app.strings;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void appendViewStringAddsTheRecyclerViewLabel() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layout);
        // The builder's existing text must stay at the front of the result.
        StringBuilder sb = new StringBuilder("No adapter attached;");

        assertEquals("No adapter attached; " + view + ", adapter:null, layout:" + layout + ", context:" + view.getContext(),
                StringHelper.appendViewString(view, sb));
    }
}
