package com.galdador.www;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** Reading screens: texts, list rows and the screen the app opened last. */
public abstract class ScreenTest extends AppTest {
    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at the adapter position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
