/*
 * Keeps views marked with a LayerTag drawn above their siblings in one shared static container.
 * SetContainer stores the container and installs a listener, so each later child addition raises
 * the tagged views again. Present tags a view and Dismiss clears its tag, and both then queue a
 * refresh. Refreshes are posted to the container, so they run later on its queue and do nothing
 * until a container is set.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TopLayer {

    public static ViewGroup container;

    public static void SetContainer(ViewGroup container) {
        TopLayer.container = container;
        // This replaces any hierarchy listener the container already had.
        container.setOnHierarchyChangeListener(new RefreshOnChildAddedListener());
    }

    public static void Present(final View view) {
        view.setTag(new LayerTag());
        Refresh();

        // This post is queued after the refresh's, so the presented view ends up above the other
        // tagged views.
        if(container != null)
            container.post(new Runnable() {
                @Override
                public void run() {
                    view.bringToFront();
                }
            });
    }

    public static void Dismiss(View view) {
        // Clearing the tag does not lower the view now; later refreshes just stop raising it.
        view.setTag(null);
        Refresh();
    }

    public static class RefreshOnChildAddedListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            Refresh();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }

    public static class LayerTag {
        public LayerTag() {
        }
    }

    // Brings every view tagged with a LayerTag back above its siblings.
    private static void Refresh() {
        if(container == null)
            return;

        container.post(new Runnable() {
            @Override
            public void run() {
                // Tagged views are collected first because bringToFront reorders the children and
                // would shift the indices mid-loop.
                ArrayList<View> topViews = new ArrayList<>();

                for (int i = 0; i < container.getChildCount(); ++i) {
                    View childAt = container.getChildAt(i);
                    if(childAt.getTag() instanceof LayerTag)
                        topViews.add(childAt);
                }

                for(View v: topViews)
                    v.bringToFront();
            }
        });
    }
}
