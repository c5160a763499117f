// Stand-in for the swipeback library's SwipeBackActivity (not served): puts the content view in a
// SwipeBackLayout so that a drag from the set edge closes the screen.
package com.liuguangqiang.swipeback;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    SwipeBackLayout swipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        swipeBackLayout = new SwipeBackLayout(this);
        getLayoutInflater().inflate(layoutResID, swipeBackLayout);
        super.setContentView(swipeBackLayout);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) { swipeBackLayout.dragEdge = dragEdge; }
}
