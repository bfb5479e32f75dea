package com.galdador.www;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Reading list rows. */
public abstract class ScreenTest extends AppTest {
    /** The row at the adapter position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
