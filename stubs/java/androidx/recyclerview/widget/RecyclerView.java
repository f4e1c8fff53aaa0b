// Stand-in for androidx.recyclerview.widget.RecyclerView: a view group whose exceptionLabel()
// describes it (app.text.StringHelper.appendViewDescription appends it).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /** Describes this view: class, id and number of children. */
    public String exceptionLabel() {
        // The library's label names the adapter, layout manager and context instead.
        return " " + getClass().getSimpleName() + "{id=" + getId() + ", children=" + getChildCount() + "}";
    }
}
